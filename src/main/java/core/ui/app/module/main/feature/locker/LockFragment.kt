/*
 * Shows the clock and handles unlocking. The time is drawn on start and on each minute tick while
 * the fragment is started, and the receiver is dropped on stop. Two gestures finish the host: a
 * tap on the unlock hint, or an upward swipe on the root longer than a quarter of its height.
 */
package core.ui.app.module.main.feature.locker

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateFormat
import android.view.MotionEvent
import app.ui.main.feature.layout.databinding.FragmentLockerFirstBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R

/** The lock screen: the time and date; a swipe up or a tap on the hint unlocks (closes the screen). */
class LockFragment : BaseFragment<AppViewModel, FragmentLockerFirstBinding>() {
    /**
     * The y position of the last touch-down on the root, kept between events to measure the swipe.
     */
    private var downY = 0f
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = showTime()
    }

    override fun getLayoutId() = R.layout.fragment_locker_first

    override fun getViewModelClass() = AppViewModel::class.java

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        binding.tvUnlock.setOnClickListener { activity?.finish() }
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) downY = event.y
            // Upward means y shrinks. On a 2000 px root, a swipe from 1500 to 900 moves 600 px,
            // more than 500, and unlocks; a swipe ending at 1100 does not.
            if (event.action == MotionEvent.ACTION_UP && downY - event.y > binding.root.height / 4) activity?.finish()
            // Returning true claims every touch, so the root also receives the move and up events
            // that follow.
            true
        }
    }

    override fun onStart() {
        super.onStart()
        showTime()
        // TIME_TICK needs a receiver registered in code; it fires once a minute.
        requireContext().registerReceiver(timeReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun onStop() {
        requireContext().unregisterReceiver(timeReceiver)
        super.onStop()
    }

    private fun showTime() {
        val now = System.currentTimeMillis()
        binding.layoutTime.tvTime.text = DateFormat.format("HH:mm", now)
        binding.layoutTime.tvDate.text = DateFormat.format("M月d日 EEEE", now)
    }
}

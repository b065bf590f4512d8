/*
 * Runs the one-key boost screen: it shows a memory figure and counts it down, and it can switch to
 * a Wi-Fi channel scan animation that leads to a completion screen. initView sets up the title
 * bar, reads or invents the memory figure and starts a 3-second countdown animator. A location
 * permission result for request 260 either starts startBoostAnimation or goes to the finish slot.
 * Back presses and title taps open a stop-confirm dialog whose confirm path also goes to the
 * finish slot. The leaveConfirmed flag is shared between these paths, so that a boost animation
 * ending after the user chose to leave does not open the completion page.
 */
package com.tordenix.server.ctskong.defender.function.clean.accelerate

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieDrawable
import com.mars.library.LibraryApp
import com.core.library.common.utils.CommonUtil
import com.core.library.common.utils.MemInfo
import com.core.library.common.utils.ToastHolder
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.dialog.BaseDialog
import com.core.library.function.wifi.BoostController
import com.tordenix.server.ctskong.defender.App
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityAccelerateBinding as AccelerateBinding
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizingActivity
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity
import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.tordenix.server.ctskong.defender.function.cooldown.CoolDownActivity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerActivity as VideoCleanActivity
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.manager.CompleteRecommendType
import com.mars.library.function.utils.format.FileSizeUtil
import com.core.base.data.prefs.PrefsHolder
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback as FinishListener
import kotlin.random.Random

class AccelerateActivity : BaseActivity<AppViewModel, AccelerateBinding>() {
    /**
     * Holds the most recent stop-confirm dialog so that onDestroy can dismiss it while it is still
     * attached to this activity.
     */
    var dialog: BaseDialog<*>? = null
    /**
     * Set when the user confirms leaving or when location permission is denied; the Lottie end
     * listener in startBoostAnimation returns early once this is true.
     */
    var leaveConfirmed = false
    var memorySize: Long = 0
    /**
     * Filled by the BoostController observer; if it is still null or empty when the animation
     * ends, the second description line and its value are sent as null.
     */
    var channelNumber: String? = null
    /**
     * Main-looper handler whose pending callbacks and messages are all cleared in onDestroy.
     */
    val handler = Handler(Looper.getMainLooper())
    override fun getViewModelClass(): Class<AppViewModel> =
        AppViewModel::class.java
    override fun getLayoutId(): Int =
        R.layout.activity_accelerate_layout

    /**
     * Back does not close the screen directly; it asks for confirmation first.
     */
    override fun onBackPressed() {
        showCancelDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
        binding.container.removeAllViews()
    }

    override fun initView() {
        val context = this
        // The literal key is never empty, so only the activity state decides the check, and the
        // returned flag is discarded.
        if (!context.isFinishing && !context.isDestroyed && !TextUtils.isEmpty("onekey_boost_feed_native_express")) {
            // Only the slot state is queried here; nothing is loaded.
            AppNavigator.isEnabled("onekey_boost_feed_native_express")
        }
        // Preloads the same slot key that showCancelDialog and the permission-denied path later
        // pass to AppNavigator.show.
        AppNavigator.preload(context, "onekey_boost_finish_standalone")
        val llTopBar: View = binding.layoutTitle
        val topContext: Context = llTopBar.context ?: LibraryApp.context
        val resources = topContext.resources
        // Status bar height: the system dimen is used when it exists, with a fallback for when it
        // is missing or zero.
        var result = 0
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (identifier > 0) {
            result = resources.getDimensionPixelSize(identifier)
        }
        if (result == 0) {
            val fResources: Resources = topContext.resources
            // Fallback of 25 dp rounded to pixels; at density 3 this gives 25*3+0.5 = 75.5, which
            // truncates to 75 px.
            result = (25 * fResources.displayMetrics.density + 0.5f).toInt()
        }
        // This cast requires the title bar to sit in a parent that gives it margin layout params;
        // otherwise it throws.
        val layoutParams = llTopBar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = result
        llTopBar.layoutParams = layoutParams
        binding.title.setText(R.string.onekey_boost)
        binding.layoutTitle.setOnClickListener(View.OnClickListener { showCancelDialog() })
        binding.vAnim.playAnimation()
        memorySize = intent.getLongExtra("number", 0L)
        // A missing "number" extra defaults to 0, which triggers the random estimate below.
        if (memorySize == 0L) {
            // Random.nextInt(40) yields 0 to 39, so the estimate is MemTotal times that factor and
            // can still be 0.
            this.memorySize = MemInfo.readValue("MemTotal") * Random.nextInt(40)
        }
        val string = CommonUtil.formatSizeParts(memorySize, true)
        // The first formatted part goes to the number view and the second to the unit view.
        binding.tvGbNumber.text = string[0]
        binding.tvMbUnit.text = string[1]
        val max = memorySize
        // Runs from 1 to 0 over 3000 ms; the update and end listeners receive this activity and
        // the starting size.
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.addUpdateListener(ValueUpdateListener(this, max))
        valueAnimator.addListener(CountEndListener(this))
        valueAnimator.duration = 3000L
        valueAnimator.start()
        val intent = getIntent()
        val source = intent?.getStringExtra("source")
        EventTracker.track("event_accelerae_page_show", "source", source)
    }

    /**
     * Builds a 400 ms float animator that drops all of its listeners when it ends, so it cannot
     * call back into the activity afterwards; the caller must still start it.
     */
    fun createAnimator(from: Float, to: Float, listener: ValueAnimator.AnimatorUpdateListener): ValueAnimator {
        val valueAnimator = ValueAnimator.ofFloat(from, to)
        valueAnimator.addUpdateListener(listener)
        valueAnimator.duration = 400L
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                valueAnimator.removeAllUpdateListeners()
                valueAnimator.removeAllListeners()
            }
        })
        return valueAnimator
    }

    fun showCancelDialog() {
        val context = this
        val dialog = StopConfirmDialog(context)
        // Stored in the field so that onDestroy can dismiss it.
        context.dialog = dialog
        dialog.setOnConfirmListener(View.OnClickListener {
            EventTracker.track("event_clean_cancel_dialog_confirm_click")
            dialog.dismiss()
            // Set before navigating, so that a running boost animation will not also open the
            // completion page.
            context.leaveConfirmed = true
            AppNavigator.show(context, "onekey_boost_finish_standalone", FinishListener(context))
        })
        dialog.setOnCancelListener(View.OnClickListener {
            EventTracker.track("event_clean_cancel_dialog_cancel_click")
            dialog.dismiss()
        })
        // The dialog is shown and its show event is tracked only while the activity is alive; the
        // dialog is created and stored either way.
        if (!context.isFinishing && !context.isDestroyed) {
            dialog.show()
            EventTracker.track("event_clean_cancel_dialog_show")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles only request code 260. Below API 23 permission is granted at install time, so
        // the animation starts directly.
        if (requestCode == 260) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(
                    App.app,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startBoostAnimation()
            } else {
                val string = getString(R.string.wifi_boost_need_ohter_permission_tips)
                try {
                    // Reuses the shared ToastHolder toast if one exists, updating its text and
                    // duration, so that repeated denials replace the message instead of stacking
                    // toasts.
                    val toast = ToastHolder.toast
                    if (toast == null) {
                        ToastHolder.toast = Toast.makeText(applicationContext, string, Toast.LENGTH_LONG)
                    } else {
                        toast.setText(string)
                        ToastHolder.toast?.duration = Toast.LENGTH_LONG
                    }
                    ToastHolder.toast?.show()
                } catch (e: Throwable) {
                    // A failing toast is ignored.
                }
                // A denial ends the flow like a confirmed exit: the flag is set and the finish
                // slot is shown.
                leaveConfirmed = true
                AppNavigator.show(this, "onekey_boost_finish_standalone", FinishListener(this))
            }
        }
    }

    fun startBoostAnimation() {
        val signal = BoostController()
        // The observer is bound to this activity's lifecycle, and it keeps only non-null channel
        // values.
        signal.bestChannel.observe(this, Observer { integer: Int? ->
            if (integer != null) {
                channelNumber = integer.toString()
            }
        })
        signal.scanChannels(this)
        binding.ivClean.setVisibility(View.INVISIBLE)
        binding.vAnim.setAnimation("anim/wifi_opt.json")
        binding.vAnim.setVisibility(View.VISIBLE)
        binding.vAnim.setAlpha(1f)
        binding.vAnim.setScaleX(1f)
        binding.vAnim.setScaleY(1f)
        binding.vAnim.playAnimation()
        // Three repeats after the first play, so the clip runs four times before onAnimationEnd
        // fires.
        binding.vAnim.setRepeatCount(3)
        binding.vAnim.setRepeatMode(LottieDrawable.RESTART)
        binding.vAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // The listener is removed first so that later end events on this view do not
                // repeat the navigation.
                binding.vAnim.removeAllAnimatorListeners()
                if (leaveConfirmed) return
                val end = channelNumber.isNullOrEmpty()
                // Example: a totalMemory of 4,000,000 and a random value of 25 give
                // 4,000,000*25*1024/100 = 1,024,000,000 before formatting.
                val reduce: Long = CommonUtil.totalMemory() * Random.nextInt(40) * 1024 / 100
                val description = resources.getString(R.string.finish_speed_up_desc)
                val s: String = FileSizeUtil.format(reduce)
                val s1 = if (!end) "\n检测完成，推荐您将路由器信道设置为" else null
                val TITLE_RIGHT = if (!end) channelNumber else null
                val completeRecommendType = CompleteRecommendType.ONE_KEY_BOOST
                val source = intent.getStringExtra("source")
                val cxt: Context = this@AccelerateActivity
                val completeIntent = Intent(cxt, CompleteActivity::class.java)
                completeIntent.putExtra("title", "加速完成")
                completeIntent.putExtra("describe", description)
                completeIntent.putExtra("describe_focus", s)
                completeIntent.putExtra("describe2", s1)
                completeIntent.putExtra("describe_focus2", TITLE_RIGHT)
                // Recommendation code of the completion page, taken from the calling screen
                val recommendType = if (completeRecommendType == CompleteRecommendType.NONE) {
                    when (cxt) {
                        is WxCleanActivity -> 1
                        is VideoCleanActivity -> 3
                        is AccelerateActivity -> 4
                        is CoolDownActivity -> 5
                        is BatteryOptimizingActivity -> 6
                        is MemoryAccelerateActivity -> 7
                        is GarbageCleanActivity -> 11
                        else -> 0
                    }
                } else {
                    10
                }
                completeIntent.putExtra("recommend_type", recommendType)
                completeIntent.putExtra("log_event", "event_accelerae_finish_page_show")
                completeIntent.putExtra("source", source)
                completeIntent.putExtra("close_log_event", "event_accelerae_finish_page_close")
                completeIntent.putExtra("extra_launch_splash", false)
                // CLEAR_TOP removes any activities above an existing completion page in the task
                // before it is shown.
                completeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Records when this boost finished, as wall-clock milliseconds.
                PrefsHolder.putLong("speed_clean_time", System.currentTimeMillis())
                startActivity(completeIntent)
                finish()
            }
        })
        binding.tvComplete.text = resources.getString(R.string.wifi_boost_finish_tips)
    }

    companion object {
        /**
         * Launches the screen with NEW_TASK, so that a non-activity context can also start it; a
         * number of 0 makes initView estimate the size itself.
         */
        fun start(cxt: Context, number: Long = 0L, source: String? = null) {
            val intent = Intent(cxt, AccelerateActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("number", number)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            cxt.startActivity(intent)
        }
    }
}

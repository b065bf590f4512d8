/*
 * One receiver handles two broadcasts: a battery change redraws the level and the charge state,
 * and the minute tick redraws the clock. onStart draws the clock at once and then registers the
 * receiver, and onStop unregisters it. Updates therefore run only while the fragment is started
 * and never reach a stopped one.
 */
package core.ui.app.module.main.feature.locker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.format.DateFormat
import app.ui.main.feature.layout.databinding.FragmentChargingBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R

/** The charging screen: the time, the battery level and whether it charges, kept live from the system broadcasts. */
class ChargingFragment : BaseFragment<AppViewModel, FragmentChargingBinding>() {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the two actions in the filter can arrive, so any intent that is not a battery
            // change is the minute tick.
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) showBattery(intent) else showTime()
        }
    }

    override fun getLayoutId() = R.layout.fragment_charging

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        binding.tvClose.setOnClickListener { activity?.finish() }
    }

    override fun onStart() {
        super.onStart()
        // Drawn now because the first tick may be up to a minute away.
        showTime()
        // TIME_TICK reaches only receivers registered in code, so it cannot be declared in the
        // manifest instead.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply { addAction(Intent.ACTION_TIME_TICK) }
        // The current battery state is sticky: the receiver gets it at once.
        requireContext().registerReceiver(receiver, filter)
    }

    override fun onStop() {
        // Unregistered before super.onStop, mirroring the registration after super.onStart, so
        // each start has exactly one matching stop.
        requireContext().unregisterReceiver(receiver)
        super.onStop()
    }

    private fun showBattery(intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Scales the level to a percentage with integer division. Level 45 of scale 50 shows 90,
        // and 2 of 3 shows 66. A missing scale counts as 100, and a zero or negative scale shows
        // the raw level instead of dividing.
        binding.tvBatteryLevel.text = getString(R.string.charging_level, if (scale > 0) level * 100 / scale else level)
        // Any other status, including discharging, not charging, unknown or a missing extra (0),
        // shows as unplugged.
        binding.tvChargeState.setText(when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
            BatteryManager.BATTERY_STATUS_FULL -> R.string.charging_state_full
            BatteryManager.BATTERY_STATUS_CHARGING -> R.string.charging_state_charging
            else -> R.string.charging_state_unplugged
        })
    }

    private fun showTime() {
        val now = System.currentTimeMillis()
        binding.tvTime.text = DateFormat.format("HH:mm", now)
        // The time uses a fixed 24-hour pattern, for example 21:07. The date pattern is also
        // fixed, and only the weekday name follows the locale.
        binding.tvDate.text = DateFormat.format("M月d日 EEEE", now)
    }
}

/*
 * Shows a battery status screen that fills its labels from the view model's battery data, then
 * opens either the optimizing screen or a completion page, depending on how long ago the stored
 * last-optimization time was. LAUNCHER applies a similar time check before this screen is opened
 * at all. Back and the back button both go through a confirmation dialog. Its confirm action shows
 * the navigator entry that initView preloads under the same key, so initView must run before the
 * dialog can be confirmed.
 */
package com.tordenix.server.ctskong.defender.function.battery

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import app.ui.main.feature.layout.databinding.ActivityBatteryOptimizationBinding as BatteryOptimizationBinding
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.manager.CompleteRecommendType
import com.toolbox.library.core.battery.BatteryViewModel
import com.mars.library.function.dialog.BaseDialog
import com.toolbox.library.util.common.DurationFormatter
import com.core.base.data.prefs.PrefsHolder as Preferences
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.json.JSONException
import org.json.JSONObject

class BatteryOptimizationActivity : BaseActivity<BatteryViewModel, BatteryOptimizationBinding>() {

    companion object {

        const val SOURCE_INDEX = 0

        @JvmStatic
        fun LAUNCHER(context: Context, source: String) {
            // A missing preference reads as 0, so a first launch always passes the check.
            val lastOptTime = Preferences.getLong("pre_battery_optimizing_time", 0)
            // For example, if the last optimization was 5 hours ago, 5h is not over 12h, so the
            // completion page opens instead of this screen.
            if (System.currentTimeMillis() - lastOptTime > TimeUnit.HOURS.toMillis(12)) {
                val intent = Intent(context, BatteryOptimizationActivity::class.java)
                intent.putExtra("source", source)
                context.startActivity(intent)
            } else {
                CompleteActivity.start(
                    context,
                    context.getString(2131820645),
                    "电池已优化至最佳",
                    "",
                    CompleteRecommendType.BATTERY_OPTIMIZING,
                    "event_battery_optimization_finish_page_show",
                    source,
                    "event_battery_optimization_finish_page_close"
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return 2131492900
    }

    /**
     * Assigned only inside the observer and read only there, so it is never read before the first
     * non-null emission.
     */
    lateinit var mBatteryInfo: BatteryViewModel.BatteryInfo

    override fun getViewModelClass(): Class<BatteryViewModel> {
        return BatteryViewModel::class.java
    }

    var stopDialog: BaseDialog<*>? = null


    /**
     * Does not call super, so back never closes the screen directly; it only opens the
     * confirmation dialog.
     */
    override fun onBackPressed() {
        showStopConfirmDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the most recently created dialog so it does not outlive the activity.
        stopDialog?.dismiss()
        viewModel.batteryLiveData.removeObservers(this)
    }

    override fun initView() {
        val source = intent.getStringExtra("source")
        val bundle = JSONObject().apply {
            try {
                // putOpt skips a null value, so a missing source extra leaves the event bundle
                // empty rather than failing.
                putOpt("source", source)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        EventTracker.track(
            "event_battery_optimization_page_show",
            bundle
        )

        // Starts the progress at zero until the first battery emission arrives.
        binding.batteryProgress.setProcess(0)
        binding.backButton.setOnClickListener {
            showStopConfirmDialog()
        }

        viewModel.batteryLiveData.observe(this, Observer {
            if (it != null) {
                mBatteryInfo = it
                binding.batteryProgress.setProcess(mBatteryInfo.process)
                binding.tvLevel.text = "${mBatteryInfo.level}"
                binding.tvBatteryStatusDes.text = if (mBatteryInfo.isCharging) "充电中" else "放电中"
                // The reading is divided by 1000 and rounded half-up to one decimal. For example,
                // 4350 becomes 4.35 and then "4.4V". Building the BigDecimal from the string form
                // keeps binary double error out of the rounding.
                binding.tvBatteryVoltageDes.text = BigDecimal((mBatteryInfo.voltage / 1000.0).toString()).setScale(
                    1, RoundingMode.HALF_UP).toDouble().toString().plus("V")
                binding.tvBatteryCraftDes.text = if (TextUtils.isEmpty(mBatteryInfo.technology)) {
                    "未知类型"
                } else {
                    // "Li-poly" is tested before "Li-ion", and both tests ignore case. The "Ni"
                    // test is case-sensitive, and any other text falls through to the unknown
                    // label.
                    if (mBatteryInfo.technology.contains("Li-poly", true)) {
                        "锂聚合物电池"
                    } else if (mBatteryInfo.technology.contains("Li-ion", true)){
                        "锂离子电池"
                    } else if (mBatteryInfo.technology!!.contains("Ni")) {
                        "镍电池"
                    } else {
                        "未知类型"
                    }
                }
                // Usage estimates are fixed fractions of the remaining endurance in minutes
                binding.tvBatteryPhoneDes.text =
                    BatteryViewModel.formatDuration((mBatteryInfo.hours * 60 * 0.8).toLong(), false)
                // For example, with hours = 10 the endurance is 600 minutes, so phone, music and
                // video show 480, 450 and 420. toLong truncates any fraction.
                binding.tvBatteryMusicDes.text =
                    BatteryViewModel.formatDuration((mBatteryInfo.hours * 60 * 0.75).toLong(), false)
                binding.tvBatteryVideoDes.text =
                    BatteryViewModel.formatDuration((mBatteryInfo.hours * 60 * 0.7).toLong(), false)
                binding.tvBatteryEndurance.text = DurationFormatter.format(mBatteryInfo.hours * 60, false)
            }
        })

        binding.useButton.setOnClickListener {
            EventTracker.track("event_battery_optimization_use_click")
            val lastOptTime = Preferences.getLong("pre_battery_optimizing_time", 0)
            // This branch compares against BatteryOptimizingActivity.OPTIMIZING_INTERVAL, not the
            // 12-hour window used in LAUNCHER.
            if (System.currentTimeMillis() - lastOptTime > BatteryOptimizingActivity.OPTIMIZING_INTERVAL) {
                val intent = Intent(this, BatteryOptimizingActivity::class.java)
                intent.putExtra("source", source)
                startActivity(intent)
            } else {
                CompleteActivity.start(
                    this,
                    getString(2131820645),
                    "电池已优化至最佳",
                    "",
                    CompleteRecommendType.BATTERY_OPTIMIZING,
                    "event_battery_optimization_finish_page_show",
                    source,
                    "event_battery_optimization_finish_page_close"
                )
            }
            // Runs after either branch, so this screen always closes once the button is used.
            finish()
        }
        // The upper bound is exclusive, so the score is between 75 and 83.
        binding.tvBatteryStore.text = "${Random.nextInt(75, 84)}分"

        // Loads the entry in advance so that the dialog's confirm action can show it.
        AppNavigator.preload(
            this,
            "battery_opt_finish_standalone"
        )
    }

    fun showStopConfirmDialog() {
        // Each call builds a new dialog and replaces the stored reference, so onDestroy dismisses
        // only the latest one.
        StopConfirmDialog(this).let { dialog ->
            stopDialog = dialog

            dialog.setOnConfirmListener {
                EventTracker.track("event_clean_cancel_dialog_confirm_click")
                dialog.dismiss()
                // The activity is passed to FinishCallback, and the navigator receives it for when
                // the shown entry completes.
                AppNavigator.show(
                    this,
                    "battery_opt_finish_standalone",
                    FinishCallback(this)
                )
            }
            dialog.setOnCancelListener {
                EventTracker.track("event_clean_cancel_dialog_cancel_click")
                dialog.dismiss()
            }

            // The dialog is not shown on an activity that is finishing or destroyed, so no window
            // is attached to a closing screen.
            if (isFinishing || isDestroyed) {
                return@let
            }

            dialog.show()
            EventTracker.track("event_clean_cancel_dialog_show")
        }
    }

}

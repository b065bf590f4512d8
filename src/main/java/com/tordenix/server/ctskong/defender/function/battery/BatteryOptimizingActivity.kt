/*
 * Shows a 3-second count from 0 to 100% with a spinning icon. It then stores the finish time in
 * pre_battery_optimizing_time, opens the completion page for BATTERY_OPTIMIZING with the incoming
 * source, and finishes. Back opens a stop-confirm dialog instead of leaving. onDestroy dismisses
 * that dialog and stops the animator without letting its end listener run.
 */
package com.tordenix.server.ctskong.defender.function.battery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AnimationUtils
import app.ui.main.feature.layout.databinding.ActivityBatteryOptimizingBinding
import com.core.base.data.prefs.PrefsHolder
import com.mars.library.common.base.AppViewModel
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.manager.CompleteRecommendType
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import core.module.main.ui.page.function.power.ExitCancelListener
import core.module.main.ui.page.function.power.ExitConfirmListener

/** Runs the optimizing progress, records the time and opens the completion page. */
class BatteryOptimizingActivity : BaseActivity<AppViewModel, ActivityBatteryOptimizingBinding>() {

    companion object {
        /** After an optimization, the completion page opens directly for this long (ms). */
        const val OPTIMIZING_INTERVAL = 12 * 60 * 60 * 1000L
    }

    /**
     * Created with the activity and started once, in initView.
     */
    private val animator = ValueAnimator.ofInt(0, 100)
    private var dialog: StopConfirmDialog? = null

    override fun getLayoutId() = R.layout.activity_battery_optimizing

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        val source = intent.getStringExtra("source")
        binding.ivOptimizing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.round_loop))
        animator.duration = 3000L
        animator.addUpdateListener {
            // animatedValue is an Int because the animator was built with ofInt.
            binding.tvProgress.text = getString(R.string.battery_optimizing_progress, it.animatedValue as Int)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Reached only when the count completes, because onDestroy removes this listener
                // before it cancels.
                PrefsHolder.putLong("pre_battery_optimizing_time", System.currentTimeMillis())
                CompleteActivity.LAUNCHER.start(this@BatteryOptimizingActivity, getString(R.string.battery_optimization), "电池已优化至最佳", "", CompleteRecommendType.BATTERY_OPTIMIZING, "event_battery_optimization_finish_page_show", source, "event_battery_optimization_finish_page_close")
                // Closes this screen, so Back from the completion page doesn't return here.
                finish()
            }
        })
        animator.start()
    }

    override fun onBackPressed() {
        // super is not called, so Back never leaves directly; the dialog's confirm listener
        // decides. Each press builds a new dialog and replaces the reference.
        dialog = StopConfirmDialog(this).apply {
            setOnConfirmListener(ExitConfirmListener(this, this@BatteryOptimizingActivity, "battery_opt_finish_standalone"))
            setOnCancelListener(ExitCancelListener(this))
            show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        // Listeners go first because cancel also calls onAnimationEnd. Without this, a destroyed
        // activity would save the time and open the completion page.
        animator.removeAllListeners()
        animator.cancel()
    }
}

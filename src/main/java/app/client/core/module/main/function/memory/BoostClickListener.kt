/*
 * Drives the boost. One click stops the listed apps through the activity's view model, then
 * animates the activity's progress bar from 0 to 100 over two seconds. When the animation ends and
 * the activity is still alive, it stores the current time under pre_memory_accelerate_time,
 * launches MemoryAccelerateActivity with the same source extra and finishes the current activity.
 * The activity's progressAnimator field is the guard shared between clicks.
 */
package app.client.core.module.main.function.memory

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.core.base.data.prefs.PrefsHolder
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity
import util.view.ActivityUtils

/** Stops every listed app, runs the progress, records the boost time and opens the completion page. */
class BoostClickListener(private val activity: MemoryAccelerateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A non-null animator means a boost has already started, so a second click does nothing.
        // The field is set below before start and is not cleared here.
        if (activity.progressAnimator != null) return
        EventTracker.track("event_powerful_acceleration_boost_click")
        activity.viewModel.stopApps()
        v.isEnabled = false
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 2000
        animator.addUpdateListener { activity.binding.progressView.setProgress(it.animatedValue as Int) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // When ActivityUtils.isAlive reports the activity gone, nothing is saved or
                // launched.
                if (!ActivityUtils.isAlive(activity)) return
                PrefsHolder.putLong("pre_memory_accelerate_time", System.currentTimeMillis())
                // A missing source extra is passed on as an empty string.
                MemoryAccelerateActivity.launch(activity, activity.intent.getStringExtra("source") ?: "")
                activity.finish()
            }
        })
        activity.progressAnimator = animator
        animator.start()
    }
}

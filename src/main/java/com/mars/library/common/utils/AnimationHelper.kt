/*
 * Builds, configures and starts a float ValueAnimator in one call and returns it.
 */
package com.mars.library.common.utils

import android.animation.Animator
import android.animation.ValueAnimator

object AnimationHelper {
    /** Starts a float animation from [from] to [to] over [duration] ms and returns it. */
    @JvmStatic
    fun animateFloat(
        from: Float,
        to: Float,
        duration: Long,
        updateListener: ValueAnimator.AnimatorUpdateListener,
        listener: Animator.AnimatorListener
    ): ValueAnimator = ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration
        addUpdateListener(updateListener)
        addListener(listener)
        // Both listeners are attached before start(), so they also receive the start and the first
        // update. An AnimatorCallbackListener passed as listener would remove them at the end.
        start()
    }
}

/*
 * Meant to be an animator's end listener. When the end arrives, it strips every update and
 * lifecycle listener from the animator it wraps, then forwards the event.
 */
package com.core.lib.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/** Detaches the animator's listeners when it ends, then hands the end to [callback]. */
class AnimatorCallbackListener(
    private val animator: ValueAnimator,
    private val callback: AnimatorEndAdapter
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Clearing the listeners first means a restarted animator fires none of the old callbacks.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        callback.onAnimationEnd(animation)
    }
}

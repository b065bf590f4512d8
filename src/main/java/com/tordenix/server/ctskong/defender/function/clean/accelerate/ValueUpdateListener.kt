/*
 * Updates AccelerateActivity's memory number and unit on every animation frame.
 */
package com.tordenix.server.ctskong.defender.function.clean.accelerate

import android.animation.ValueAnimator
import com.core.library.common.utils.CommonUtil

/** Shows [max] scaled by the animated value (1 down to 0) in the memory figure. */
class ValueUpdateListener(private val activity: AccelerateActivity, private val max: Long) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be a Float, as from an ofFloat animator. At 0.25, a max of 4,000,000
        // bytes becomes 1,000,000 before formatting. parts[0] fills the number view and parts[1]
        // the unit view.
        val parts = CommonUtil.formatSizeParts((max * (animation.animatedValue as Float)).toLong(), true)
        activity.binding.tvGbNumber.text = parts[0]
        activity.binding.tvMbUnit.text = parts[1]
    }
}

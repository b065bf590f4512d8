/*
 * Pulses the icon by scaling it from 100% to 115% and back, 300 ms each way, until stopped.
 */
package com.tordenix.server.ctskong.defender.function.ash

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The speaker, earpiece or water icon; it pulses while a run plays. */
class AshAnimView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var animator: ObjectAnimator? = null

    fun startAnim() {
        // A start while one is running is ignored, so only one animator ever drives the view.
        if (animator != null) return
        animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f)
        ).apply {
            duration = 300L
            // Repeats forever with REVERSE: it grows for 300 ms and shrinks for 300 ms, a 600 ms
            // cycle.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopAnim() {
        animator?.cancel()
        animator = null
        // cancel leaves the view at whatever scale it reached, so the scale is reset to normal
        // size.
        scaleX = 1f
        scaleY = 1f
    }
}

package com.shared.lib.common.cooldown

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

/** The cooling fan: [play] spins it until [stop]. */
class CoolingAnimView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun play() {
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 1000
        rotate.repeatCount = Animation.INFINITE
        rotate.interpolator = LinearInterpolator()
        startAnimation(rotate)
    }

    fun stop() {
        clearAnimation()
    }
}

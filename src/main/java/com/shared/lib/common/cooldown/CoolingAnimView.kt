/*
 * Image view that spins the fan with the looping round_loop animation; play and stop work as a
 * pair.
 */
package com.shared.lib.common.cooldown

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.tordenix.server.ctskong.defender.R

/** The cooling fan: [play] spins it until [stop]. */
class CoolingAnimView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun play() {
        // Each call loads a fresh animation that replaces the running one, so repeated play calls
        // don't stack.
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.round_loop))
    }

    fun stop() {
        clearAnimation()
    }
}

/*
 * Lets code implement Animator.AnimatorListener by overriding only the callbacks it needs, through
 * default interface methods.
 */
package com.shared.lib.utils.helper

import android.animation.Animator

/** An animator listener whose callbacks do nothing unless overridden. */
interface SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

package com.core.lib.common.util

import android.animation.AnimatorListenerAdapter

/** An animator listener whose users override only onAnimationEnd. */
open class AnimatorEndAdapter : AnimatorListenerAdapter()

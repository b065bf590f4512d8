/*
 * onFinish closes the given activity by default, and subclasses may override it.
 */
package com.tordenix.server.ctskong.defender.function.callback

import android.app.Activity

/** Runs once the page after a task is done (an ad slot, here never filled): the task's screen closes. */
open class FinishCallback(private val activity: Activity) {
    open fun onFinish() {
        activity.finish()
    }
}

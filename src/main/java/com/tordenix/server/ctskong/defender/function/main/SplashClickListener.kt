package com.tordenix.server.ctskong.defender.function.main

import android.content.Context
import android.view.View
import com.core.base.common.util.callback.ResultCallback

/** The splash consent dialog's buttons: 0 agree, 1 disagree, 2 agree (compact dialog). */
class SplashClickListener(
    private val which: Int,
    private val activity: SplashActivity,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.policyDialog?.dismiss()
        val agreed = which != 1
        if (agreed) {
            activity.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("has_shown_policy", true).apply()
        }
        callback.onResult(agreed)
    }
}

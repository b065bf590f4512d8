/*
 * Holds the small listeners and callbacks that MainActivity's dialogs and first-run guide use.
 * ExitCallback maps an exit dialog's type code to the next screen. GuideClickListener passes true
 * to dismissGuide, and GuideDismissListener passes false. The welcome listener stores that the
 * welcome was seen, closes the dialog and sends true on through PermissionCallback.
 */
package com.tordenix.server.ctskong.defender.feature.mainui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.core.base.common.util.callback.ResultCallback
import com.tordenix.server.ctskong.defender.function.antivirus.AntiVirusActivity
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.main.MainActivity

/** What an exit dialog's button leads to: the junk clean (0), the virus scan (1), or leaving the app. */
class ExitCallback(private val activity: MainActivity) {
    fun onAction(dialogType: Int) {
        // Any code other than 0 or 1, such as 2, closes MainActivity.
        when (dialogType) {
            0 -> GarbageCleanActivity.start(activity, "exit_dialog")
            1 -> AntiVirusActivity.start(activity, "exit_dialog")
            else -> activity.finish()
        }
    }
}

object DismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Only tracks the event; the dialog has already gone.
        EventTracker.track("authority_dialog_dismiss")
    }
}

class GuideClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.dismissGuide(true)
    }
}

object GuideDismissListener : View.OnClickListener {
    /**
     * Uses the view's context. If that is not a MainActivity itself, for example a wrapper around
     * it, nothing happens.
     */
    override fun onClick(v: View) {
        (v.context as? MainActivity)?.dismissGuide(false)
    }
}

/** Hands the welcome dialog's answer on to [callback]. */
class PermissionCallback(private val callback: ResultCallback) : ResultCallback {
    override fun onResult(result: Any?) {
        callback.onResult(result)
    }
}

/** The welcome dialog's agree button: remembers the welcome was seen, then asks for the permissions. */
class WelcomeClickListener(private val callback: PermissionCallback, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // apply writes to disk asynchronously but updates memory at once, so a read right after
        // already sees true. The order is store, dismiss, then report true.
        v.context.getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("has_shown_welcome", true).apply()
        dialog.dismiss()
        callback.onResult(true)
    }
}

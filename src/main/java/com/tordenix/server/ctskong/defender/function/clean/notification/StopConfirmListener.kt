package com.tordenix.server.ctskong.defender.function.clean.notification

import android.view.View
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator

/** Stop-dialog confirm on the cleaning screen: leaves the screen (after the return interstitial). */
class StopConfirmListener(
    private val dialog: StopConfirmDialog,
    private val activity: NotificationCleaningActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventTracker.track("event_clean_cancel_dialog_confirm_click")
        dialog.dismiss()
        AppNavigator.show(activity, "clean_notification_return_standalone", FinishCallback(activity))
    }
}

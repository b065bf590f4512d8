package com.tordenix.server.ctskong.defender.function.clean.notification

import android.view.View
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker

/** Stop-dialog cancel on the cleaning screen: stays. */
class StopCancelListener(private val dialog: StopConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventTracker.track("event_clean_cancel_dialog_cancel_click")
        dialog.dismiss()
    }
}

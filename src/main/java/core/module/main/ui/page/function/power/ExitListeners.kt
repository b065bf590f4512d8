/*
 * Confirm and cancel handlers for the stop dialog. Both log their own click event and dismiss the
 * dialog. Confirm then asks AppNavigator to show the slot, with a FinishCallback for the activity.
 * The slot defaults to save_power_finish_standalone, and JvmOverloads gives Java the two-argument
 * constructor. Both classes are open, so screens such as cool-down subclass them with their own
 * slot.
 */
package core.module.main.ui.page.function.power

import android.app.Activity
import android.view.View
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator

/** Leaves the task screen: after the finish ad slot [slot], the screen closes. */
open class ExitConfirmListener @JvmOverloads constructor(
    private val dialog: StopConfirmDialog,
    private val activity: Activity,
    private val slot: String = "save_power_finish_standalone",
) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.track("event_clean_cancel_dialog_confirm_click")
        dialog.dismiss()
        // The dialog is already dismissed at this point, so it does not stay over the screen being
        // closed.
        AppNavigator.show(activity, slot, FinishCallback(activity))
    }
}

/** Stays on the task screen. */
open class ExitCancelListener(private val dialog: StopConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.track("event_clean_cancel_dialog_cancel_click")
        dialog.dismiss()
    }
}

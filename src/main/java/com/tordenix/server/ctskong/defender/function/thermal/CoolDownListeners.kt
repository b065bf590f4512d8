/*
 * Stop-dialog listeners for the cool-down screen. Confirm reuses ExitConfirmListener with the
 * cool_temperature_finish_standalone slot in place of the default, and cancel is
 * ExitCancelListener unchanged.
 */
package com.tordenix.server.ctskong.defender.function.thermal

import android.app.Activity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import core.module.main.ui.page.function.power.ExitCancelListener
import core.module.main.ui.page.function.power.ExitConfirmListener

class CoolDownConfirmListener(dialog: StopConfirmDialog, activity: Activity) :
    ExitConfirmListener(dialog, activity, "cool_temperature_finish_standalone")

class CoolDownCancelListener(dialog: StopConfirmDialog) : ExitCancelListener(dialog)

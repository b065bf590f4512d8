package com.tordenix.server.ctskong.defender.function.main

import android.view.View
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.feature.exitdialog.ExitState
import com.tordenix.server.ctskong.defender.feature.mainui.ExitCallback

/**
 * An exit dialog's button: 0/1 junk clean confirm/cancel, 2/3 antivirus confirm/cancel. Confirm marks the clean or
 * scan as under way (no further exit prompt) and opens it; cancel leaves the app.
 */
class DialogClickListener(
    private val button: Int,
    private val dialogType: Int,
    private val state: ExitState,
    private val callback: ExitCallback,
    private val dialog: BaseDialog<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (button) {
            0 -> state.isCleaning = true
            2 -> state.isScanning = true
            else -> {
                callback.onAction(-1)
                return
            }
        }
        callback.onAction(dialogType)
    }
}

/*
 * Shows the junk-clean exit prompt and stores the time it appeared under
 * exit_clean_dialog_show_time.
 */
package com.tordenix.server.ctskong.defender.feature.dialog

import android.content.Context
import app.ui.main.feature.layout.databinding.DialogExitCleanBinding
import com.core.base.data.prefs.PrefsHolder
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** Exit prompt offering a junk clean; remembers when it was shown (shown at most once an hour). */
class TrashDialog(context: Context) : BaseDialog<DialogExitCleanBinding>(context, R.layout.dialog_exit_clean) {
    override fun show() {
        super.show()
        // Written after super.show, so the time is saved only once show returns without throwing.
        PrefsHolder.putLong("exit_clean_dialog_show_time", System.currentTimeMillis())
    }
}

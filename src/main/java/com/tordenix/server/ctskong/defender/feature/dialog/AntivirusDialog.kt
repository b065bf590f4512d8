/*
 * Shows the virus-scan exit prompt and stores the time it appeared under
 * exit_virus_dialog_show_time.
 */
package com.tordenix.server.ctskong.defender.feature.dialog

import android.content.Context
import app.ui.main.feature.layout.databinding.DialogExitVirusBinding
import com.core.base.data.prefs.PrefsHolder
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** Exit prompt offering a virus scan; remembers when it was shown (shown at most every 12 hours). */
class AntivirusDialog(context: Context) : BaseDialog<DialogExitVirusBinding>(context, R.layout.dialog_exit_virus) {
    override fun show() {
        super.show()
        // Written after super.show, so the time is saved only once show returns without throwing.
        PrefsHolder.putLong("exit_virus_dialog_show_time", System.currentTimeMillis())
    }
}

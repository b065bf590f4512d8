package app.defender.common.base.module.function.dialog

import android.content.Context
import app.defender.common.base.module.databinding.DialogFinishAdBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** The dialog that closes a finished task's page after its ad. */
class FinishAdDialog(context: Context) : BaseDialog<DialogFinishAdBinding>(context, R.layout.dialog_finish_ad)

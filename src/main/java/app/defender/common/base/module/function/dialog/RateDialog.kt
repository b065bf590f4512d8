/*
 * Every close that passes through dismiss first stores the rated flag through RateHelper, after
 * which hasRated returns true. The flag is written before the parent class closes the dialog.
 */
package app.defender.common.base.module.function.dialog

import android.content.Context
import app.base.core.mvvm.helper.RateHelper
import app.defender.common.base.module.databinding.DialogRateBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** Asks the user to rate the app; closing it through a button records the answer. */
class RateDialog(context: Context) : BaseDialog<DialogRateBinding>(context, R.layout.dialog_rate) {
    override fun dismiss() {
        RateHelper.setRated()
        super.dismiss()
    }
}

package com.tordenix.server.ctskong.defender.function.dialog

import android.content.Context
import android.view.View
import app.ui.main.feature.layout.databinding.DialogConfirmStopBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** Asks whether to stop the running task: confirm stops it, cancel keeps it running. */
class StopConfirmDialog(context: Context) : BaseDialog<DialogConfirmStopBinding>(context, R.layout.dialog_confirm_stop) {
    fun setOnConfirmListener(listener: View.OnClickListener) {
        binding.tvConfirm.setOnClickListener(listener)
    }

    fun setOnCancelListener(listener: View.OnClickListener) {
        binding.tvCancel.setOnClickListener(listener)
    }
}

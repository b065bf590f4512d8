package com.tordenix.server.ctskong.defender.function.common

import android.content.Context
import app.ui.main.feature.layout.databinding.DialogProgressBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** A spinner shown while files are deleted; [owner] is the activity it was made for. */
class LoadingDialog(context: Context) : BaseDialog<DialogProgressBinding>(context, R.layout.dialog_progress) {
    var owner: Context? = context

    init {
        setCancelable(false)
    }

    fun isShowing(): Boolean = dialog?.isShowing == true
}

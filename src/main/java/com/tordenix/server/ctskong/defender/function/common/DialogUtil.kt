package com.tordenix.server.ctskong.defender.function.common

import android.content.Context
import android.view.View
import app.ui.main.feature.layout.databinding.DialogDeleteConfirmLayoutBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

object DialogUtil {
    /** Asks [title]/[message]; each button closes the dialog and then runs its listener. */
    @JvmStatic
    @JvmOverloads
    fun showConfirm(context: Context, title: String, message: String, onConfirm: View.OnClickListener,
                    onCancel: View.OnClickListener? = null) {
        val confirm = object : BaseDialog<DialogDeleteConfirmLayoutBinding>(context, R.layout.dialog_delete_confirm_layout) {}
        confirm.binding.tvTitle.text = title
        confirm.binding.tvContent.text = message
        confirm.binding.tvConfirm.setOnClickListener {
            confirm.dismiss()
            onConfirm.onClick(it)
        }
        confirm.binding.tvCancel.setOnClickListener {
            confirm.dismiss()
            onCancel?.onClick(it)
        }
        confirm.show()
    }
}

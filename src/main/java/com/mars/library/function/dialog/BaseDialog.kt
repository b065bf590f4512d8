/*
 * Inflates the layout into a binding when constructed and sets its root as the content of a
 * Dialog. The window background is transparent, so only the layout's own background shows.
 */
package com.mars.library.function.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Owns a plain [Dialog] showing the bound layout [layoutId]. */
abstract class BaseDialog<B : ViewDataBinding>(val context: Context, layoutId: Int) {
    val binding: B = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)
    /**
     * Nullable and mutable, so show, dismiss and setCancelable do nothing once it is set to null.
     */
    var dialog: Dialog? = Dialog(context).apply {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    open fun show() {
        dialog?.show()
    }

    open fun dismiss() {
        dialog?.dismiss()
    }

    fun setCancelable(cancelable: Boolean) {
        dialog?.setCancelable(cancelable)
    }
}

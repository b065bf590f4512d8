/*
 * Shows a permission explanation whose title, body and button text depend on two settings: the
 * request type and the rationale flag. Each setter stores its value and then redraws all three
 * texts. Setters can therefore be called in any order, and the last state always wins. Confirming
 * outside rationale mode first records in the private permissions preferences that a storage or
 * location request was made, then runs the caller's action.
 */
package com.app.main.module.common.ui.dialog

import android.content.Context
import app.ui.main.feature.layout.databinding.DialogStoragePermissionBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/**
 * Explains a runtime permission before it is asked: request type 2 storage, 1 location. With the rationale set
 * (asked before and now denied for good) it points to the Settings page instead.
 */
class PermissionDialog(context: Context) :
    BaseDialog<DialogStoragePermissionBinding>(context, R.layout.dialog_storage_permission) {
    /**
     * Starts at 2, storage; any value other than 1 is treated as storage everywhere in this class.
     */
    private var requestType = 2
    private var rationale = false

    fun setRequestType(type: Int) {
        requestType = type
        update()
    }

    fun setRationale(rationale: Boolean) {
        this.rationale = rationale
        update()
    }

    fun setOnCancel(onCancel: () -> Unit) {
        binding.tvCancel.setOnClickListener { onCancel() }
    }

    /** Confirm runs [onConfirm]; when it asks the system, it records that the permission was requested. */
    fun setOnConfirm(onConfirm: () -> Unit) {
        // Replaces any earlier confirm listener, so only the last onConfirm given is run.
        binding.tvConfirm.setOnClickListener {
            if (!rationale) {
                // In rationale mode nothing is written. Type 1 writes has_loc_requested and any
                // other type writes has_sd_requested. apply updates memory at once, so onConfirm
                // can already read the flag.
                context.getSharedPreferences("permissions", Context.MODE_PRIVATE).edit()
                    .putBoolean(if (requestType == 1) "has_loc_requested" else "has_sd_requested", true).apply()
            }
            onConfirm()
        }
    }

    /**
     * Until a setter runs, update is never called, so the texts from the layout itself show until
     * then.
     */
    private fun update() {
        val location = requestType == 1
        binding.tvTitle.setText(if (location) R.string.permission_location_title else R.string.permission_storage_title)
        // Rationale takes priority over the type for the body text, e.g. type 1 with the rationale
        // set shows the denied text under the location title.
        binding.tvContent.setText(when {
            rationale -> R.string.permission_denied_content
            location -> R.string.permission_location_content
            else -> R.string.permission_storage_content
        })
        binding.tvConfirm.setText(if (rationale) R.string.permission_to_settings else R.string.permission_allow)
    }
}

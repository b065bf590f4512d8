/*
 * A function object that, when invoked, only dismisses the given PermissionDialog; it requests no
 * permission and opens no settings.
 */
package app.defender.common.base.module.function.complete

import com.app.main.module.common.ui.dialog.PermissionDialog

/** Cancel of the storage dialog on the completion page: the dialog closes. */
class PermissionCancelListener(private val dialog: PermissionDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}

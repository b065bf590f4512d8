package app.client.core.module.main.function.dialog

import android.content.Context
import app.ui.main.feature.layout.databinding.DialogUsePermissionBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** Explains why usage access is needed; the caller wires its confirm button to the settings page. */
class PermissionDialog(context: Context) : BaseDialog<DialogUsePermissionBinding>(context, R.layout.dialog_use_permission)

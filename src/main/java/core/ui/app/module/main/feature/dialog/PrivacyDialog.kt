/*
 * Like the compact dialog, but with the two-button layout. It is non-cancelable from creation, so
 * only an explicit dismiss closes it.
 */
package core.ui.app.module.main.feature.dialog

import android.app.Activity
import app.ui.main.feature.layout.databinding.DialogPolicyGuideBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** Consent dialog with agree and disagree buttons. */
class PrivacyDialog(activity: Activity) : BaseDialog<DialogPolicyGuideBinding>(activity, R.layout.dialog_policy_guide) {
    init {
        setCancelable(false)
    }
}

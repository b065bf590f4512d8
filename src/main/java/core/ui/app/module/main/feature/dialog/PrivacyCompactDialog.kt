/*
 * A BaseDialog over the agree-only layout. setCancelable(false) in init means Back and outside
 * taps cannot close it, so it closes only when code dismisses it.
 */
package core.ui.app.module.main.feature.dialog

import android.app.Activity
import app.ui.main.feature.layout.databinding.DialogPolicyGuideAgreeBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R

/** Consent dialog with a single agree button. */
class PrivacyCompactDialog(activity: Activity) :
    BaseDialog<DialogPolicyGuideAgreeBinding>(activity, R.layout.dialog_policy_guide_agree) {
    init {
        setCancelable(false)
    }
}

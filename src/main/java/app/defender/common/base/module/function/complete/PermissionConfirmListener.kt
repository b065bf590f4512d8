/*
 * Always dismisses the dialog first. The neverAskAgain flag is fixed at construction, so the
 * caller chooses the branch ahead of time. After a request, the result arrives in
 * CompleteActivity's permission result callback with action as the request code.
 */
package app.defender.common.base.module.function.complete

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.app.main.module.common.ui.dialog.PermissionDialog
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity

/**
 * Confirm of the storage dialog: asks for storage with [action] as request code, so the result opens that feature;
 * when the user denied it for good, opens the app's details page instead.
 */
class PermissionConfirmListener(
    private val activity: CompleteActivity,
    private val neverAskAgain: Boolean,
    private val action: Int,
    private val dialog: PermissionDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        if (neverAskAgain) {
            // The package URI points the details screen at this app, where the user can grant
            // storage by hand.
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)))
        } else {
            // Only one permission is requested, so the result arrays hold a single entry.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), action)
        }
    }
}

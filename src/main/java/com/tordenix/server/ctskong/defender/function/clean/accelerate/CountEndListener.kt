/*
 * Runs when AccelerateActivity's count-down ends. It checks the fine location grant, then either
 * starts the boost animation or asks for that permission.
 */
package com.tordenix.server.ctskong.defender.function.clean.accelerate

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import util.view.ActivityUtils

/** After the count-down: the Wi-Fi boost when location is granted, else the location request (code 260). */
class CountEndListener(private val activity: AccelerateActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Does nothing if leaving was already confirmed or the activity is gone, for example
        // finished during the count.
        if (activity.leaveConfirmed || !ActivityUtils.isAlive(activity)) return
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            activity.startBoostAnimation()
        } else {
            // The answer comes back to the activity's onRequestPermissionsResult with request code
            // 260.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 260)
        }
    }
}

/*
 * Checks the secure setting that lists the enabled notification listeners for any entry from this
 * package.
 */
package com.core.lib.common.util

import android.content.ComponentName
import android.content.Context
import android.provider.Settings

/** Whether the user has granted this app's notification listener access in Settings. */
object NotificationPermissionHelper {
    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        // The setting is a colon-separated list of flattened component names, e.g.
        // "pkg/.Listener:other/.Service". It is null when none are enabled, which gives false
        // here.
        val listeners = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners") ?: return false
        return listeners.split(':').any { ComponentName.unflattenFromString(it)?.packageName == context.packageName }
    }
}

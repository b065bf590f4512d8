/*
 * Implementations serve both as SharedPreferences and through prefs.
 */
package core.sdk.policy

import android.content.SharedPreferences

/** One page of the app's configuration. */
interface ConfigEntry : SharedPreferences {
    val prefs: SharedPreferences
}

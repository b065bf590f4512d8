/*
 * Kotlin delegation forwards every SharedPreferences call to prefs.
 */
package core.sdk.policy.store

import android.content.SharedPreferences
import core.sdk.policy.ConfigEntry

class PreferenceStore(override val prefs: SharedPreferences) : ConfigEntry, SharedPreferences by prefs

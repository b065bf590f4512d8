package core.sdk.policy.store

import android.content.SharedPreferences
import core.sdk.policy.ConfigEntry

class PreferenceStore(override val prefs: SharedPreferences) : ConfigEntry, SharedPreferences by prefs {
    override fun edit(): PreferenceEditor = PreferenceEditor(prefs.edit())

    class PreferenceEditor(editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor
}

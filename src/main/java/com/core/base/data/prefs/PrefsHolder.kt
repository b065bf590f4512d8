/*
 * Static shortcuts over the store from LibraryApp.getPrefs. Every call goes through
 * LibraryApp.context, so LibraryApp.onCreate must have run first. Each put opens its own edit and
 * applies it, so a batch of puts is several separate edits.
 */
package com.core.base.data.prefs

import com.mars.library.LibraryApp
import core.sdk.policy.store.PreferenceStore

/** The app's key/value store. */
object PrefsHolder {
    @JvmStatic
    fun getPreferences(): PreferenceStore = LibraryApp.getPrefs()

    @JvmStatic
    fun getLong(key: String, default: Long): Long = getPreferences().getLong(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = getPreferences().edit().putLong(key, value).apply()

    @JvmStatic
    fun getInt(key: String, default: Int): Int = getPreferences().getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = getPreferences().edit().putInt(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = getPreferences().getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = getPreferences().edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getString(key: String, default: String?): String? = getPreferences().getString(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) = getPreferences().edit().putString(key, value).apply()
}

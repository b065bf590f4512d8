/*
 * Publishes the Application as a global context in onCreate. getPrefs dereferences it, so calling
 * getPrefs before onCreate throws an uninitialized-property error.
 */
package com.mars.library

import android.app.Application
import android.content.Context
import core.sdk.policy.store.PreferenceStore

open class LibraryApp : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @JvmStatic
        lateinit var context: Context

        /**
         * Each call wraps the private "prefs" file in a new PreferenceStore.
         */
        @JvmStatic
        fun getPrefs(): PreferenceStore = PreferenceStore(context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
    }
}

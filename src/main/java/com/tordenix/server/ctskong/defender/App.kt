package com.tordenix.server.ctskong.defender

import com.core.base.data.prefs.PrefsHolder
import com.mars.library.LibraryApp

class App : LibraryApp() {
    override fun onCreate() {
        app = this
        super.onCreate()
    }

    companion object {
        @JvmStatic
        lateinit var app: App

        @JvmField
        var channel: String = "official"

        /** Turns the exit dialogs off. */
        @JvmStatic
        var isBlocked: Boolean = false

        @JvmStatic
        var hideWifiAccelerate: Boolean = false

        /** The push service needs the user's consent: records that it was given. */
        @JvmStatic
        fun initPush() {
            PrefsHolder.putBoolean("push_enabled", true)
        }
    }
}

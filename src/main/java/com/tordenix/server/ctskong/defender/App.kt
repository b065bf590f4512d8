/*
 * Sets the static app reference before LibraryApp's onCreate runs. It then registers a runtime
 * receiver that acts only while the charge_protect_mode preference is on. That receiver opens
 * ChargingActivity when power connects and LockInitActivity when the screen turns off. The
 * companion holds process-wide flags and the channel string that other code reads.
 */
package com.tordenix.server.ctskong.defender

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.core.base.data.prefs.PrefsHolder
import com.mars.library.LibraryApp
import com.tordenix.server.ctskong.defender.function.locker.ChargingActivity
import com.tordenix.server.ctskong.defender.function.locker.LockInitActivity

class App : LibraryApp() {
    override fun onCreate() {
        // Assigned before super.onCreate, so App.app is already set while LibraryApp's setup runs.
        app = this
        super.onCreate()
        // Android delivers these two only to receivers registered at run time.
        val filter = IntentFilter(Intent.ACTION_POWER_CONNECTED).apply { addAction(Intent.ACTION_SCREEN_OFF) }
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Read on every broadcast, so changing the preference takes effect without
                // registering again.
                if (!PrefsHolder.getBoolean("charge_protect_mode", false)) return
                val screen = if (intent.action == Intent.ACTION_POWER_CONNECTED) ChargingActivity::class.java
                else LockInitActivity::class.java
                // NEW_TASK is needed to start an activity from a context that is not an activity,
                // as in this receiver.
                context.startActivity(Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }, filter)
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

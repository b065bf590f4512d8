package com.tordenix.server.ctskong.defender.function.event

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.mars.library.LibraryApp
import org.json.JSONObject

/** Records the app's analytics events, with their parameters, to Logcat. */
object EventTracker {
    private const val TAG = "EventTracker"
    private val events = ArrayList<String>()

    @JvmStatic
    @JvmOverloads
    fun track(event: String, params: JSONObject? = null) {
        val line = if (params == null) event else "$event $params"
        synchronized(events) { events.add(line) }
        Log.i(TAG, line)
    }

    @JvmStatic
    fun track(event: String, key: String?, value: Any?) {
        track(event, if (key == null) null else JSONObject().put(key, value))
    }

    /** Reports how many events were recorded since the last flush. */
    @JvmStatic
    fun flush() {
        val count = synchronized(events) { events.size.also { events.clear() } }
        Log.i(TAG, "flush $count events")
    }

    /** Records which runtime permissions the user has granted. */
    @JvmStatic
    fun updatePermissionState() {
        val params = JSONObject()
        for (permission in arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            params.put(permission, ContextCompat.checkSelfPermission(LibraryApp.context, permission) ==
                    PackageManager.PERMISSION_GRANTED)
        }
        track("user_permission_state", params)
    }
}

/*
 * Turns ACTION_BATTERY_CHANGED extras into a BatteryInfo and publishes it. Registering in init
 * returns the sticky last broadcast, which gives a value at once. Later broadcasts replace it
 * through the receiver on the main thread, and onCleared unregisters the receiver. process and
 * level always hold the same percent.
 */
package com.toolbox.library.core.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mars.library.LibraryApp
import com.mars.library.common.base.AppViewModel
import com.toolbox.library.util.common.DurationFormatter

/** Publishes the battery state from the sticky ACTION_BATTERY_CHANGED broadcast and its updates. */
class BatteryViewModel : AppViewModel() {

    /** [process] and [level] are percent, [voltage] mV, [hours] the estimated hours of use left. */
    data class BatteryInfo(
        val process: Int,
        val level: Int,
        val isCharging: Boolean,
        val voltage: Int,
        val technology: String,
        val hours: Long
    )

    companion object {
        /** Hours of use a full battery gives. */
        private const val FULL_BATTERY_HOURS = 20

        /**
         * A Java-callable path to DurationFormatter; 125 minutes gives 2小时5分钟.
         */
        @JvmStatic
        fun formatDuration(minutes: Long, keepHours: Boolean): CharSequence = DurationFormatter.format(minutes, keepHours)
    }

    /**
     * Null until a battery intent has been read; exposed read-only through batteryLiveData.
     */
    private val data = MutableLiveData<BatteryInfo?>()
    val batteryLiveData: LiveData<BatteryInfo?> = data

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            data.value = toInfo(intent)
        }
    }

    init {
        // Uses the application context, the same one that unregisters in onCleared. A null sticky
        // intent leaves the value unset.
        LibraryApp.context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { data.value = toInfo(it) }
    }

    private fun toInfo(intent: Intent): BatteryInfo {
        // A missing or non-positive scale falls back to 100, so the division below never divides
        // by zero.
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100).takeIf { it > 0 } ?: 100
        // Integer math rounds down: level 150 of scale 200 gives 75.
        val percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        // A full battery counts as charging too. Hours are percent × 20 / 100, rounded down, so
        // 75% gives 15.
        return BatteryInfo(
            percent,
            percent,
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
            intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
            intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "",
            (percent * FULL_BATTERY_HOURS / 100).toLong()
        )
    }

    override fun onCleared() {
        LibraryApp.context.unregisterReceiver(receiver)
    }
}

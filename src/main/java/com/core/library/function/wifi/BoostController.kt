/*
 * Counts the cached Wi-Fi scan results per 2.4 GHz channel and posts the least used of 1, 6 and
 * 11. No new scan is started here. bestChannel is set with setValue, so scanChannels must run on
 * the main thread.
 */
package com.core.library.function.wifi

import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Finds the least crowded of the non-overlapping 2.4 GHz channels 1, 6 and 11 from the Wi-Fi scan results. */
class BoostController {
    private val channel = MutableLiveData<Int>()
    val bestChannel: LiveData<Int> get() = channel

    fun scanChannels(context: Context) {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return
        val results = try {
            wifi.scanResults
        } catch (e: SecurityException) {
            null
        }
        // A missing permission or an empty result list leaves bestChannel unchanged.
        if (results.isNullOrEmpty()) return
        val counts = results.mapNotNull { channelOf(it.frequency) }.groupingBy { it }.eachCount()
        // Unseen channels count as 0, and a tie goes to the earliest: counts {1:3, 6:0, 11:0} give
        // 6.
        channel.value = listOf(1, 6, 11).minByOrNull { counts[it] ?: 0 }
    }

    /**
     * 2437 MHz gives (2437 − 2407) / 5 = 6. 5 GHz frequencies and 2484 give null and are not
     * counted.
     */
    private fun channelOf(frequency: Int) = when (frequency) {
        in 2412..2472 -> (frequency - 2407) / 5
        else -> null
    }
}

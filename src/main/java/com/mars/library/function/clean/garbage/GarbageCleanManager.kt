/*
 * A singleton front for JunkCleaner. scan and clean each launch on one private single-thread
 * dispatcher, so they run in call order, and both report to listener through Dispatchers.Main.
 * clean also saves the bytes freed and the time under the keys that CleanViewModel and isCleaned
 * read. stop only raises the cleaner's flag, which cuts the walk in progress short.
 */
package com.mars.library.function.clean.garbage

import android.content.Context
import com.core.base.data.prefs.PrefsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** Runs the junk scan and clean off the main thread and reports to [listener] on the main thread. */
class GarbageCleanManager {
    interface Listener {
        fun onScanFinished(groups: List<JunkGroup>)
        fun onCleanFinished(freed: Long)
    }

    var context: Context? = null
    var listener: Listener? = null
    var scanJob: Job? = null
    var cleanJob: Job? = null
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Held around every call into cleaner.
     */
    val lock = ReentrantLock()
    val cleaner = JunkCleaner()

    fun scan() {
        scanJob = CoroutineScope(dispatcher).launch {
            val groups = lock.withLock { cleaner.scan() }
            // listener is read at delivery time, so it is whichever listener is set when the scan
            // finishes.
            withContext(Dispatchers.Main) { listener?.onScanFinished(groups) }
        }
    }

    fun clean(groups: List<JunkGroup>) {
        cleanJob = CoroutineScope(dispatcher).launch {
            val freed = lock.withLock { cleaner.delete(groups) }
            // Both keys are written even when 0 bytes were freed, so any finished clean makes
            // isCleaned true for five minutes.
            PrefsHolder.putLong(KEY_CLEAN_SIZE, freed)
            PrefsHolder.putLong(KEY_CLEAN_TIME, System.currentTimeMillis())
            withContext(Dispatchers.Main) { listener?.onCleanFinished(freed) }
        }
    }

    fun stop() {
        cleaner.stopped = true
    }

    /** A clean finished within the last 5 minutes. */
    fun isCleaned() = System.currentTimeMillis() - PrefsHolder.getLong(KEY_CLEAN_TIME, 0L) <= TimeUnit.MINUTES.toMillis(5)

    companion object {
        const val KEY_CLEAN_TIME = "pre_garbage_clean_time"
        const val KEY_CLEAN_SIZE = "pre_garbage_clean_size"

        @JvmStatic
        var cachedInstance: GarbageCleanManager? = null

        @JvmStatic
        fun instance() = cachedInstance ?: GarbageCleanManager().also { cachedInstance = it }
    }
}

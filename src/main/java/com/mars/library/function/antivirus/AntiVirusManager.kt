/*
 * A singleton that runs each scan as a chain of main-thread handler posts, one app per step with a
 * 60 ms pause. No worker thread is used. scannedCount, threats and lastScanTime stay on the shared
 * instance for later readers.
 */
package com.mars.library.function.antivirus

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import com.mars.library.R

/**
 * Checks the installed apps (not the system's, not this one) one by one against the virus list that ships with
 * the app, `res/raw/known_bad_apps` ("package|threat name" per line), reporting each step to [listener] on the
 * main thread. A scan stops when [listener] is cleared or another scan starts.
 */
class AntiVirusManager private constructor() {
    var lastScanTime = 0L
    var listener: ScanListener? = null
    var scannedCount = 0
    val threats = ArrayList<Threat>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Bumped by every scan. A pending step from an older chain sees that its captured run no
     * longer matches and stops, so it cannot add to the new scan's threats.
     */
    private var generation = 0

    interface ScanListener {
        fun onProgress(scanned: Int, total: Int, appName: String)

        fun onFinish()
    }

    class Threat(val packageName: String, val appName: String, val virusName: String)

    fun scan(context: Context, listener: ScanListener) {
        val run = ++generation
        this.listener = listener
        threats.clear()
        scannedCount = 0
        val pm = context.packageManager
        /**
         * The app list and the threat table are both loaded synchronously on the calling thread,
         * before the first step is posted.
         */
        val apps = pm.getInstalledApplications(0).filter {
            (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 && it.packageName != context.packageName
        }
        /**
         * Blank and # lines are skipped. A line without '|' maps the package to itself, because
         * substringAfter returns the whole line. For a duplicate package, the last line wins.
         */
        val knownBad = context.resources.openRawResource(R.raw.known_bad_apps).bufferedReader().useLines { lines ->
            lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
                .associate { it.substringBefore('|').trim() to it.substringAfter('|').trim() }
        }

        fun step(index: Int) {
            // listener here is the parameter, so setting this.listener to anything else, null
            // included, also ends the chain.
            if (run != generation || this.listener !== listener) return
            // With zero eligible apps, the first step calls onFinish without any onProgress.
            if (index == apps.size) {
                lastScanTime = System.currentTimeMillis()
                listener.onFinish()
                return
            }
            val app = apps[index]
            val name = pm.getApplicationLabel(app).toString()
            knownBad[app.packageName]?.let { threats.add(Threat(app.packageName, name, it)) }
            // E.g. with 40 apps, index 0 reports (1, 40, label) and index 39 reports (40, 40,
            // label). One more step then fires onFinish.
            scannedCount = index + 1
            listener.onProgress(scannedCount, apps.size, name)
            handler.postDelayed({ step(index + 1) }, STEP_DELAY)
        }
        /**
         * Even the first step is posted, so scan returns before any callback runs.
         */
        handler.post { step(0) }
    }

    companion object {
        private const val STEP_DELAY = 60L

        val instance = AntiVirusManager()
    }
}

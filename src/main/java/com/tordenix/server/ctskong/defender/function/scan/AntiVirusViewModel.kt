/*
 * Bridges the scan callbacks to LiveData. startScan registers this object as the manager's
 * listener, each onProgress replaces progress with a fresh snapshot, and onFinish sets finished to
 * true.
 */
package com.tordenix.server.ctskong.defender.function.scan

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.antivirus.AntiVirusManager

/** The antivirus scan as the page shows it: the step reached, then the end. */
class AntiVirusViewModel : AppViewModel(), AntiVirusManager.ScanListener {
    val progress = MutableLiveData<Progress>()
    val finished = MutableLiveData<Boolean>()

    class Progress(val scanned: Int, val total: Int, val appName: String)

    fun startScan(context: Context) = AntiVirusManager.instance.scan(context, this)

    override fun onProgress(scanned: Int, total: Int, appName: String) {
        // Setting value directly requires these callbacks to arrive on the main thread.
        progress.value = Progress(scanned, total, appName)
    }

    override fun onFinish() {
        finished.value = true
    }
}

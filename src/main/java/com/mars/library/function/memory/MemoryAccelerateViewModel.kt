/*
 * Builds the list of user apps that show usage in the last day and lets the screen stop them.
 * loadMemoryAppInfo guards itself with scanState and runs the query on ThreadUtil's worker. It
 * posts the list, its size and the end of the scan. stopApps then works on the last posted list.
 * The usage query relies on the access that hasUsageAccess checks.
 */
package com.mars.library.function.memory

import android.Manifest
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Process
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.core.thread.util.ThreadUtil
import com.mars.library.LibraryApp
import com.mars.library.common.base.AppViewModel
import java.util.concurrent.TimeUnit

/**
 * One row of the list: the package name that stopApps uses, plus the label and icon read from
 * PackageManager.
 */
class MemoryAppInfo(val packageName: String, val name: String, val icon: Drawable)

/** Lists the user apps that ran in the last day (usage access needed), leaving out this app. */
open class MemoryAccelerateViewModel : AppViewModel() {
    /**
     * Size of the last posted list, posted right after appList.
     */
    val memoryCount = MutableLiveData<Int>()
    val appList = MutableLiveData<List<MemoryAppInfo>>()

    /** True while a scan runs. */
    val scanState = MutableLiveData<Boolean>()

    fun loadMemoryAppInfo() {
        // Skips a second call while a scan runs. The flag is set with setValue before the worker
        // starts, so this method must be called on the main thread.
        if (scanState.value == true) return
        scanState.value = true
        val context = LibraryApp.context
        ThreadUtil.execute {
            val apps = queryRecentApps(context)
            appList.postValue(apps)
            memoryCount.postValue(apps.size)
            // Cleared only after both results are posted, so a new scan cannot start until this
            // one has delivered.
            scanState.postValue(false)
        }
    }

    /** Asks the system to stop every listed app. */
    fun stopApps() {
        val am = LibraryApp.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Works on the last posted list; a null or empty list stops nothing.
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects only
        // background processes.
        for (app in appList.value.orEmpty()) am.killBackgroundProcesses(app.packageName)
    }

    companion object {
        /** Usage access as MemoryAccelerateActivity checks it: the app op, else the permission. */
        @JvmStatic
        fun hasUsageAccess(context: Context): Boolean {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // An allowed app op returns true at once; any other mode falls through to the
            // permission check.
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
                    AppOpsManager.MODE_ALLOWED || ContextCompat.checkSelfPermission(context,
                Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
        }

        private fun queryRecentApps(context: Context): List<MemoryAppInfo> {
            val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val now = System.currentTimeMillis()
            // A window of one day ending now, in daily buckets; a null result counts as no apps.
            val stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - TimeUnit.DAYS.toMillis(1), now)
                ?: emptyList()
            val pm = context.packageManager
            val apps = ArrayList<MemoryAppInfo>()
            // distinct because several buckets can name one package; for example, two buckets for
            // one app still give one row.
            for (name in stats.map { it.packageName }.distinct()) {
                if (name == context.packageName) continue
                val info = try {
                    pm.getApplicationInfo(name, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package that is no longer installed is skipped.
                    continue
                }
                // Drops apps with the system flag, so only user-installed apps are listed.
                if (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) continue
                apps.add(MemoryAppInfo(name, pm.getApplicationLabel(info).toString(), pm.getApplicationIcon(info)))
            }
            return apps
        }
    }
}

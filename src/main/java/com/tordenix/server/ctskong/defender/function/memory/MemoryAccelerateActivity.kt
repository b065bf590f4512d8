/*
 * Runs a memory boost screen. Each time it becomes visible it checks usage-stats access: if
 * granted it asks the view model to load app memory info, otherwise it shows a dialog that sends
 * the user to the system settings. The view model's count, app list and scan state LiveData are
 * observed by helper objects that receive this activity. A back press opens a stop confirmation
 * whose confirm opens a finish page, which is preloaded when the view is set up. The companion
 * `launch` skips the screen for a completion page when the stored last-run time is recent enough.
 */
package com.tordenix.server.ctskong.defender.function.memory

import android.Manifest
import android.animation.ValueAnimator
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager

import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.manager.CompleteRecommendType
import com.mars.library.function.memory.MemoryAccelerateViewModel

import java.util.Objects
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import com.core.base.data.prefs.PrefsHolder as Preferences
import com.mars.library.function.dialog.BaseDialog
import app.ui.main.feature.layout.databinding.ActivityMemoryAccelerateBinding
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import app.client.core.module.main.function.dialog.PermissionDialog
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import app.client.core.module.main.function.memory.AppListObserver
import app.client.core.module.main.function.memory.BoostClickListener
import app.client.core.module.main.function.memory.CountObserver
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback
import app.client.core.module.main.function.memory.MemoryAppAdapter
import app.client.core.module.main.function.memory.ScanStateObserver
import app.client.core.module.main.function.memory.StopClickListener
import core.sdk.ads.AdHolder

/**
 * Gets its view model and binding types through the generic parameters, and its view model class
 * and layout from the overrides below.
 */
class MemoryAccelerateActivity : BaseActivity<MemoryAccelerateViewModel, ActivityMemoryAccelerateBinding>() {

    var adapter: MemoryAppAdapter? = null
    var counter = 0
    var progressAnimator: ValueAnimator? = null
    /**
     * Created once on the first failed access check and reused on later starts, so repeated
     * onStart calls never stack new dialogs.
     */
    var permissionDialog: PermissionDialog? = null
    /**
     * Holds only the most recent stop dialog, so onDestroy dismisses just that one.
     */
    var stopDialog: BaseDialog<*>? = null

    override fun getViewModelClass() = MemoryAccelerateViewModel::class.java

    override fun getLayoutId() = R.layout.activity_memory_accelerate

    /**
     * Back never closes the screen directly; the user has to go through the stop confirmation.
     */
    override fun onBackPressed() {
        showStopDialog()
    }

    /**
     * The stop dialog was built with this activity as its context, so it is dismissed here rather
     * than left open after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        stopDialog?.dismiss()
        binding.container.removeAllViews()
    }

    /**
     * Runs on every start, not just the first, so coming back from the usage access settings page
     * finds a newly granted access and starts loading.
     */
    override fun onStart() {
        super.onStart()
        checkUsageAccess()
    }

    /**
     * Builds a new dialog on each call and overwrites stopDialog.
     */
    fun showStopDialog() {
        val dialog = StopConfirmDialog(this@MemoryAccelerateActivity)
        stopDialog = dialog
        dialog.setOnCancelListener(View.OnClickListener {
            EventTracker.track("event_clean_cancel_dialog_cancel_click")
            dialog.dismiss()
        })
        dialog.setOnConfirmListener(View.OnClickListener {
            EventTracker.track("event_clean_cancel_dialog_confirm_click")
            dialog.dismiss()
            // Uses the same key that initView preloads.
            AppNavigator.show(
                this@MemoryAccelerateActivity,
                "super_boost_finish_standalone",
                FinishCallback(this@MemoryAccelerateActivity)
            )
        })
        // Shows and tracks the dialog only while the activity is alive, because showing a dialog
        // for a finishing activity can fail.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
            EventTracker.track("event_clean_cancel_dialog_show")
        }
    }

    /**
     * Formats the count into the found-application string and then styles its first text.length
     * characters, so the count must sit at the start of the string. For example, a count of 12
     * gives start = 2, and only the first two characters are enlarged and tinted.
     */
    fun updateHeaderTitle(count: Int) {
        val text = count.toString()
        val start = text.length
        val unit = resources.getString(R.string.found_application, text)
        val span = SpannableString(unit)
        // 16dp rounded to pixels
        span.setSpan(AbsoluteSizeSpan((16 * resources.displayMetrics.density + 0.5f).toInt()), 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The colour is written in ARGB order with a fully opaque alpha.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFFDFFCA")), 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvHeaderTitle.text = span
    }

    override fun initView() {
        updateHeaderTitle(0)
        adapter = MemoryAppAdapter(this)
        // Lays the app icons out six per row.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 6)
        binding.recyclerView.adapter = adapter
        binding.stopButton.setOnClickListener(StopClickListener(this))
        binding.progressView.setProgressPadding(resources.getDimension(R.dimen.dp_10).toInt())
        // The three observers are registered with this activity as lifecycle owner, so they stop
        // receiving updates once it is destroyed.
        viewModel.memoryCount.observe(this, CountObserver(this))
        viewModel.appList.observe(this, AppListObserver(this))
        viewModel.scanState.observe(this, ScanStateObserver(this))
        val iconSize = resources.getDimension(R.dimen.dp_15).toInt()
        val drawable = AppCompatResources.getDrawable(this, R.drawable.icon_shandian_small)
        drawable?.setBounds(0, 0, iconSize, iconSize)
        binding.boostButton.setCompoundDrawablesRelative(drawable, null, null, null)
        binding.boostButton.setOnClickListener(BoostClickListener(this))
        val params = JSONObject()
        // The extra may be null, and putOpt then adds no source key.
        val source = intent.getStringExtra("source")
        try {
            params.putOpt("source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_powerful_acceleration_page_show", params)
        val feedAdId = "super_boost_feed_native_express"
        if (!isFinishing && !isDestroyed && !TextUtils.isEmpty(feedAdId) && AppNavigator.isEnabled(feedAdId)) {
            Objects.requireNonNull(AdHolder.sdk)
        }
        // Readies the finish page ahead of time so the stop dialog's confirm can open it.
        AppNavigator.preload(this, "super_boost_finish_standalone")
    }

    /**
     * Tries AppOps first and falls back to the runtime permission check on M and later. Any
     * exception counts as not granted. It returns true and starts the load only when access is
     * granted.
     */
    fun checkUsageAccess(): Boolean {
        var hasPermission: Boolean
        try {
            val uid = Process.myUid()
            hasPermission = (getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
                    .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName) == AppOpsManager.MODE_ALLOWED
            if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPermission = try {
                    checkSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
                } catch (e: Exception) {
                    false
                }
            }
        } catch (e: Exception) {
            hasPermission = false
        }
        if (hasPermission) {
            viewModel.loadMemoryAppInfo()
            return true
        }
        // Without usage access, ask the user to grant it in the system settings
        if (permissionDialog == null) {
            val dialog = PermissionDialog(this)
            permissionDialog = dialog
            dialog.binding.confirmButton.setOnClickListener(View.OnClickListener {
                EventTracker.track("event_powerful_acceleration_dialog_click")
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                // CLEAR_TOP only matters if the settings activity is already in the task.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                permissionDialog?.dismiss()
            })
        }
        // A comparison with != true also treats a missing inner dialog as not showing, so the
        // dialog is shown in that case.
        if (permissionDialog!!.dialog?.isShowing != true) {
            EventTracker.track("event_powerful_acceleration_dialog_show")
            permissionDialog?.show()
        }
        return false
    }

    companion object {
        @JvmField
        var cacheValidMillis = TimeUnit.HOURS.toMillis(1)

        fun launch(cxt: Context, source: String) {
            val now = System.currentTimeMillis()
            // With the default of 0 and no stored time, now minus 0 is always past the interval,
            // so the first launch opens the activity.
            val lastTime = Preferences.getLong("pre_memory_accelerate_time", 0L)
            // Within the interval after the last run, go straight to the finish page
            if (now - lastTime > cacheValidMillis) {
                val intent = Intent(cxt, MemoryAccelerateActivity::class.java)
                intent.putExtra("source", source)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                cxt.startActivity(intent)
            } else {
                // Passes the same source along with the finish-page show and close event names, so
                // the shortcut is tracked as a memory-acceleration finish.
                CompleteActivity.start(
                    cxt,
                    cxt.resources.getString(R.string.complete_page_finished_content),
                    cxt.resources.getString(R.string.complete_page_acceleration_feed_title),
                    "",
                    CompleteRecommendType.MEMORY_ACCELERATE,
                    "event_powerful_acceleration_finish_page_show",
                    source,
                    "event_powerful_acceleration_finish_page_close"
                )
            }
        }
    }
}

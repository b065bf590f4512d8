/*
 * Routes entry into the antivirus scan screen and runs that screen. Launcher.start picks one of
 * three paths from two stored preferences: a first-use activity, this activity when the last scan
 * is older than scanInterval, or a completion page straight away. Once open, the activity shows
 * AntiVirusFragment in its container with the caller's source, tracks a page-show event and
 * preloads the finish placement. Back presses raise a stop dialog whose confirm button shows that
 * placement, and onDestroy dismisses any dialog and resets the shared AntiVirusManager.
 */
package com.tordenix.server.ctskong.defender.function.antivirus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.core.base.data.prefs.PrefsHolder as PrefsHelper
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityAntiVirusBinding
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback as AntiVirusFinishCallback
import com.tordenix.server.ctskong.defender.function.scan.AntiVirusFragment
import com.tordenix.server.ctskong.defender.function.scan.BackClickListener
import com.tordenix.server.ctskong.defender.function.state.AntiVirusState
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.antivirus.AntiVirusManager
import com.mars.library.function.manager.CompleteRecommendType
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

class AntiVirusActivity : BaseActivity<AppViewModel, ActivityAntiVirusBinding>() {

    companion object Launcher {

        // 多久内再次进入不需要重新扫描
        var scanInterval = TimeUnit.HOURS.toMillis(6)

        /**
         * Forwards source to every destination: as an intent extra for the two activities and as a
         * named argument for the completion page.
         */
        fun start(cxt: Activity, source: String) {
            when {
                // A flag that was never stored reads as false, so the caller goes to
                // AntiVirusAdActivity without checking scan age.
                !PrefsHelper.getBoolean("has_use_anti_virus", false) -> {
                    val intent = Intent(cxt, AntiVirusAdActivity::class.java).apply {
                        putExtra("source", source)
                    }
                    cxt.startActivity(intent)
                }
                else -> {
                    AntiVirusState.instance.hasShown = true
                    // A missing time reads as 0, so the difference is the whole clock value and a
                    // scan is needed. With the default six hours (21,600,000 ms), a scan stored
                    // two hours ago gives 7,200,000, which is not greater, so no scan runs.
                    val needScan = System.currentTimeMillis() - PrefsHelper.getLong("pre_anti_virus_time", 0L) > scanInterval
                    if (needScan) {
                        val intent = Intent(cxt, AntiVirusActivity::class.java).apply {
                            putExtra("source", source)
                            // If this activity is already in the task, the activities above it are
                            // closed instead of a second copy being stacked.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        cxt.startActivity(intent)
                    } else {
                        // Within the interval no scan runs, and the completion page reports no
                        // viruses directly.
                        CompleteActivity.LAUNCHER.start(
                            cxt,
                            cxt.getString(R.string.string_anti_virus),
                            cxt.getString(R.string.no_viruses_detected),
                            recommendType = CompleteRecommendType.ANTIVIRUS,
                            logEvent = "event_antivirus_finish_page_show",
                            source = source,
                            closeLogEvent = "event_antivirus_finish_page_close"
                        )
                    }
                }
            }
        }

    }


    /**
     * Kept so onDestroy can dismiss it, and replaced by a new dialog on each showStopDialog call.
     */
    private var stopConfirmDialog: BaseDialog<*>? = null


    /**
     * Back never finishes the screen directly; it asks for confirmation first.
     */
    override fun onBackPressed() {
        showStopDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from staying attached to the window of a destroyed
        // activity.
        stopConfirmDialog?.dismiss()

        // 在结束时重置状态
        AntiVirusManager.instance.apply {
            lastScanTime = 0
            listener = null
        }
    }

    override fun initView() {
        // setCompoundDrawablesRelative uses the drawable's bounds as set, so the icon is given a
        // square of the 20dp size in pixels first.
        val backIconWidth = resources.getDimension(R.dimen.size_20dp).toInt()
        val backIcon = AppCompatResources.getDrawable(this, R.drawable.ic_back_white)
        backIcon?.setBounds(0, 0, backIconWidth, backIconWidth)
        binding.backView.setCompoundDrawablesRelative(backIcon, null, null, null)

        binding.backView.setOnClickListener(BackClickListener(this))
        // Arguments are left null so that showFragment fills in a bundle carrying the source
        // extra.
        showFragment(AntiVirusFragment().apply { arguments = null })
        val value = JSONObject()
        val source = intent.getStringExtra("source")
        // putOpt skips a null value, so a missing source leaves the event payload empty.
        try {
            value.putOpt("source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_antivirus_page_show", value)
        // Preloads the same placement that the stop dialog's confirm button later shows.
        AppNavigator.preload(this, "antivirus_finish_standalone")
    }

    /**
     * 显示退出弹窗
     */

    fun showStopDialog() {
        val context = this@AntiVirusActivity
        stopConfirmDialog = StopConfirmDialog(context)
        (stopConfirmDialog as StopConfirmDialog).apply {
            setOnConfirmListener {
                EventTracker.track("event_clean_cancel_dialog_confirm_click")
                EventTracker.track("event_antivirus_page_close")
                dismiss()
                // After confirming, the finish flow runs through the navigator with a callback
                // bound to this activity.
                AppNavigator.show(context, "antivirus_finish_standalone", AntiVirusFinishCallback(context))
            }
            setOnCancelListener {
                EventTracker.track("event_clean_cancel_dialog_cancel_click")
                dismiss()
            }
            // Skips showing while the activity is closing, so no dialog is attached to a window
            // that is going away.
            if (!isFinishing && !isDestroyed) {
                show()
                EventTracker.track("event_clean_cancel_dialog_show")
            }
        }

    }

    fun showFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Fills arguments only when none were given, so a caller's own bundle is kept as it is.
        if (fragment.arguments == null) {
            val bundle = Bundle()
            bundle.putString("source", intent.getStringExtra("source"))
            fragment.arguments = bundle
        }
        fragmentTransaction.replace(R.id.container_layout, fragment)
        // commit schedules the replacement of whatever is in container_layout rather than running
        // it at once.
        fragmentTransaction.commit()
    }

    override fun getLayoutId(): Int = R.layout.activity_anti_virus

    override fun getViewModelClass(): Class<AppViewModel> = AppViewModel::class.java

}

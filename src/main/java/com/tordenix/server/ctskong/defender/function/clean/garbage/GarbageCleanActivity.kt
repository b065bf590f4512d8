/*
 * Shows the garbage-clean screen, choosing on start between a result page, when a clean has
 * already happened, and the clean fragment. Either one goes into the fragment container with the
 * launching "source" passed as an argument. The close button and back both open a confirm dialog;
 * only its confirm button tracks the close and hands leaving to AppNavigator with a finish
 * callback. The companion start method skips this screen for the completion page when the stored
 * last-clean time is recent. onDestroy stops the view model's coroutines and tears down the shared
 * GarbageCleanManager.
 */
package com.tordenix.server.ctskong.defender.function.clean.garbage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.mars.library.function.dialog.BaseDialog
import com.core.base.data.prefs.PrefsHolder as PreferenceUtil
import app.ui.main.feature.layout.databinding.ActivityGarbageCleanBinding as GarbageCleanBinding
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback as ExitCallback
import com.cleaner.app.main.core.function.clean.garbage.ResultFragment
import com.cleaner.app.main.core.function.clean.garbage.GarbageCleanFragment
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.clean.CleanViewModel
import com.mars.library.function.clean.garbage.GarbageCleanManager
import com.mars.library.function.manager.CompleteRecommendType
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class GarbageCleanActivity : BaseActivity<CleanViewModel, GarbageCleanBinding>() {

    /**
     * Holds the most recent dialog from showStopDialog so onDestroy can dismiss it; each call
     * replaces the reference.
     */
    var stopDialog: BaseDialog<*>? = null

    override fun getViewModelClass() = CleanViewModel::class.java

    override fun getLayoutId() = R.layout.activity_garbage_clean

    override fun initView() {
        // The common padding dimension is used as both width and height of the close icon, and
        // bounds must be set because setCompoundDrawablesRelative does not size the drawable.
        val padding = resources.getDimension(R.dimen.common_padding).toInt()
        val drawable = AppCompatResources.getDrawable(this, R.drawable.icon_close)
        drawable?.setBounds(0, 0, padding, padding)
        binding.cleanButton.setCompoundDrawablesRelative(drawable, null, null, null)

        // Tapping the button asks for confirmation instead of leaving.
        binding.cleanButton.setOnClickListener {
            showStopDialog()
        }

        binding.cleanButton.setOnClickListener {
            showStopDialog()
        }

        // Once cleanedSize emits, the result page is shown, and every later emission replaces it
        // again.
        if (GarbageCleanManager.instance().isCleaned()) {
            setBackgroundRes(R.drawable.bg_garbage_clean_empty)
            viewModel.loadLastCleanResult()
            viewModel.cleanedSize.observe(this, Observer {
                val fragment = ResultFragment()
                // Arguments are cleared so showFragment fills in a bundle carrying the source
                // extra.
                fragment.arguments = null
                showFragment(fragment)
            })

            viewModel.lastCleanTime.observe(this, Observer {
            })

            viewModel.fetchResultPageException().observe(this, Observer {
            })
        } else {
            setBackgroundRes(R.drawable.bg_garbage_clean)
            val fragment = GarbageCleanFragment()
            fragment.arguments = null
            showFragment(fragment)
        }
        // If the intent has no source, putOpt adds nothing and the event is sent with empty
        // extras.
        val extras = JSONObject()
        try {
            extras.putOpt("source", intent.getStringExtra("source"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_trash_clean_page_show", extras)
        // Prepares the same key that the confirm (leave) path navigates with.
        AppNavigator.preload(this, "clean_garbage_finish_standalone")
    }

    /**
     * Only fragments with null arguments get the source bundle; existing arguments are kept, and
     * replace swaps out whatever fragment the container already holds.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.arguments == null) {
            val args = Bundle()
            args.putString("source", intent.getStringExtra("source"))
            fragment.arguments = args
        }
        transaction.replace(R.id.fragmentLayout, fragment, null)
        transaction.commit()
    }

    /**
     * Builds a new dialog on each call. Cancel only dismisses it, while confirm tracks two events,
     * dismisses it and lets AppNavigator show the finish flow with ExitCallback on this activity.
     */
    fun showStopDialog() {
        val dialog = StopConfirmDialog(this)
        stopDialog = dialog
        dialog.setOnConfirmListener(View.OnClickListener {
            EventTracker.track("event_clean_cancel_dialog_confirm_click")
            EventTracker.track("event_trash_clean_page_close")
            dialog.dismiss()
            AppNavigator.show(this, "clean_garbage_finish_standalone", ExitCallback(this))
        })
        dialog.setOnCancelListener(View.OnClickListener {
            EventTracker.track("event_clean_cancel_dialog_cancel_click")
            dialog.dismiss()
        })
        // A dialog is not shown on a finishing or destroyed activity, and the show event is
        // tracked only when it really appears.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
            EventTracker.track("event_clean_cancel_dialog_show")
        }
    }

    fun setBackgroundRes(resId: Int) {
        binding.bgView.setBackgroundResource(resId)
    }

    /**
     * Back opens the confirm dialog instead of finishing. Leaving goes through the confirm button
     * and AppNavigator.
     */
    override fun onBackPressed() {
        showStopDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        val model = viewModel
        // Stop the view model's coroutines and release the shared clean manager
        try {
            model.job?.cancel()
            model.dispatcher[Job]?.cancel(null)
            model.dispatcher.cancel()
            model.dispatcher.close()
            val manager = GarbageCleanManager.cachedInstance
            if (manager != null) {
                manager.stop()
                // Manager teardown has its own try, so if it throws, the context and cached
                // instance are still cleared.
                try {
                    manager.listener = null
                    manager.cleanJob?.cancel()
                    manager.scanJob?.cancel()
                    manager.dispatcher[Job]?.cancel(null)
                    manager.dispatcher.cancel()
                    manager.dispatcher.close()
                    manager.lock.unlock()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                manager.context = null
            }
            // Set to null whether or not a manager existed.
            GarbageCleanManager.cachedInstance = null
            System.gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopDialog?.dismiss()
    }

    companion object Launcher {
        @JvmField
        var cleanIntervalMillis = TimeUnit.MINUTES.toMillis(5)

        fun start(cxt: Context, source: String) {
            // Preloaded before either branch, so the key is ready whichever page opens.
            AppNavigator.preload(cxt, "clean_garbage_finish_standalone")
            // A clean within the interval shows the finish page directly
            val time = System.currentTimeMillis() - PreferenceUtil.getLong("pre_garbage_clean_time", 0L) <= cleanIntervalMillis
            if (time) {
                // Opens the completion page with the garbage-clean title, a nothing-to-clean
                // message, and the show and close event names.
                CompleteActivity.LAUNCHER.start(
                        cxt,
                        cxt.resources.getString(R.string.garbage_clean_text),
                        cxt.resources.getString(R.string.nothing_can_clean_level_up_battery),
                        null,
                        CompleteRecommendType.GARBAGE_CLEAN,
                        "event_trash_clean_finish_page_show",
                        source,
                        "event_trash_clean_finish_page_close"
                )
            } else {
                val intent = Intent(cxt, GarbageCleanActivity::class.java)
                intent.putExtra("source", source)
                // CLEAR_TOP removes activities above an existing instance of this screen in the
                // task before delivering the intent.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                cxt.startActivity(intent)
            }
        }
    }
}

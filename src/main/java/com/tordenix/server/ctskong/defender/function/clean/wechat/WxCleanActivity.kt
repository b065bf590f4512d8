/*
 * Hosts the WeChat cleaning flow. On start it reads the launch source. If WxCleanManager still
 * reports work to do, it places WxCleanFragment in the container and preloads the standalone
 * finish page; otherwise it opens the completion page at once and closes. Back navigation never
 * leaves directly: it opens a stop-confirmation dialog whose confirm path tracks events and shows
 * the preloaded finish page. The dialog reference is kept so onDestroy can dismiss it.
 */
package com.tordenix.server.ctskong.defender.function.clean.wechat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityFragmentContainerBinding as WxCleanBinding
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback as WxCleanFinishCallback
import com.tordenix.server.ctskong.defender.function.cleaning.wx.WxCleanFragment
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.dialog.BaseDialog
import com.mars.library.function.manager.CompleteRecommendType
import com.shared.lib.common.wechat.WxCleanManager
import com.shared.lib.common.wechat.viewmodel.WxCleanViewModel
import java.util.Objects

class WxCleanActivity : BaseActivity<WxCleanViewModel, WxCleanBinding>() {

    /**
     * Assigned in initView from the "source" extra, falling back to "home", then forwarded to both
     * the fragment and the completion page.
     */
    private lateinit var source: String

    override fun getViewModelClass(): Class<WxCleanViewModel> {
        return WxCleanViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fragment_container
    }

    /**
     * Super is not called, so pressing back alone never closes the activity; only the dialog's
     * confirm path moves on.
     */
    override fun onBackPressed() {
        showStopConfirmDialog()
    }

    /**
     * Holds the most recent stop dialog so onDestroy can dismiss it and not leak a window tied to
     * this activity.
     */
    private var dialog: BaseDialog<*>? = null

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    override fun initView() {
        source = intent.getStringExtra("source") ?: "home"
        Objects.requireNonNull(viewModel)
        if (WxCleanManager.cleanStatus.needsClean()) {
            val fragment: Fragment = WxCleanFragment()
            fragment.arguments = Bundle().apply {
                putString("source", source)
            }
            supportFragmentManager.beginTransaction().replace(R.id.fragHolder, fragment).commit()
            // Preloads under the same key that the dialog's confirm listener later shows, so the
            // page is ready if the user stops early.
            AppNavigator.preload(this, "clean_wechat_finish_standalone")
        } else {
            // Nothing to clean: the completion page gets the title and message strings, the show
            // and close event names and the source, and then finish removes this activity from
            // under it.
            CompleteActivity.LAUNCHER.start(this, "微信专清", "微信已清理干净", " ", CompleteRecommendType.WX_CLEAN, "event_wechat_clean_finish_page_show", source, "event_wechat_clean_finish_page_close")
            finish()
        }
    }

    fun showStopConfirmDialog() {
        // A new dialog is built on every back press and overwrites the field; an earlier dialog is
        // not dismissed here.
        dialog = StopConfirmDialog(this).also { dialog ->
            dialog.setOnConfirmListener(View.OnClickListener {
                EventTracker.track("event_clean_cancel_dialog_confirm_click")
                dialog.dismiss()
                EventTracker.track("event_wechat_clean_page_close")
                // The activity is not finished here; it is handed to WxCleanFinishCallback
                // together with the finish page key.
                AppNavigator.show(this, "clean_wechat_finish_standalone", WxCleanFinishCallback(this))
            })
            dialog.setOnCancelListener(View.OnClickListener {
                EventTracker.track("event_clean_cancel_dialog_cancel_click")
                dialog.dismiss()
            })

            // Showing a dialog on a finishing or destroyed activity fails with a window token
            // error, so in that case both the show and its event are skipped.
            if (!this.isFinishing && !this.isDestroyed) {
                dialog.show()
                EventTracker.track("event_clean_cancel_dialog_show")
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

/*
 * Shows a floating guide window for an overlay permission on top of an otherwise empty activity,
 * with its layout chosen by the caller. start passes the layout resource id as an intent extra,
 * and onCreate builds a PermissionGuideDialog from it or finishes at once when the id is not
 * positive. For the float-window layouts, the dialog picks its description text from the detected
 * ROM and, on MIUI, from its version. Any dismissal, including a tap on the title view, hides the
 * window and finishes the host activity, so the window and the activity are closed together.
 */
package com.tordenix.server.ctskong.defender.function.clean.accelerate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mars.library.LibraryApp
import com.core.library.common.utils.CommonUtil
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.ui.window.BaseFloatWindow
import com.mars.library.R as LibraryR

class ApplyPermissionGuideActivity : AppCompatActivity() {
    /**
     * Full-screen floating window bound to one layout; its host context is expected to be the
     * guide activity.
     */
    class PermissionGuideDialog(context: Context, private val layoutResId: Int) : BaseFloatWindow(context),
        View.OnClickListener {
        override fun onStart() {
            super.onStart()
            // Made non-cancelable after start, so that it can only be closed through dismiss or a
            // click.
            setCancelable(false)
        }

        /**
         * Dismissal is routed through dismissGuide, so that the host activity always finishes
         * together with the window.
         */
        override fun dismiss() {
            dismissGuide()
        }

        override fun createView(inflater: LayoutInflater): View {
            val view = inflater.inflate(layoutResId, null)
            val tvContact = view.findViewById<View>(R.id.tv_title)
            tvContact.setOnClickListener(this)
            // The description text is set only for these two layouts; other layouts keep their own
            // text.
            if (layoutResId == R.layout.activity_lock_apply_permission_float_window || layoutResId == 2131492935) {
                val floatWindowPermTextView = view.findViewById<TextView>(R.id.description)
                val text = if (CommonUtil.isRom("EMUI"))
                    LibraryApp.context.resources.getString(LibraryR.string.float_window_perm_2)
                else if (CommonUtil.isRom("MIUI")) {
                    // If the ROM version has not been loaded yet, it is loaded once and read
                    // again.
                    var version = CommonUtil.romVersion
                    if (version == null) {
                        CommonUtil.loadRomVersion()
                        version = CommonUtil.romVersion
                    }
                    val description: String = if (TextUtils.isEmpty(version) || TextUtils.equals(
                            version,
                            "unknown"
                        )
                    ) {
                        LibraryApp.context.resources.getString(LibraryR.string.float_window_perm_1)
                    } else {
                        // The version name starts with a letter before the number
                        val extractVersion = version!!.substring(1)
                        if (extractVersion.toDouble() >= 11)
                            LibraryApp.context.resources.getString(LibraryR.string.float_window_perm_2)
                        else
                            LibraryApp.context.resources.getString(LibraryR.string.float_window_perm_3)
                    }
                    description
                } else if (CommonUtil.isRom("OPPO")) {
                    LibraryApp.context.resources.getString(LibraryR.string.float_window_perm_1)
                } else if (CommonUtil.isRom("VIVO")) {
                    LibraryApp.context.resources.getString(LibraryR.string.float_window_perm_1)
                } else {
                    LibraryApp.context.resources.getString(LibraryR.string.float_window_perm_1)
                }
                floatWindowPermTextView.text = text
            }
            return view
        }

        override fun onClick(v: View) {
            dismissGuide()
        }

        fun dismissGuide() {
            hide()
            // The cast requires hostContext to be an AppCompatActivity; the finish call is skipped
            // when the activity is already finishing or destroyed.
            val hostActivity: Activity = hostContext as AppCompatActivity
            if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                hostActivity.finish()
            }
        }

        override fun createLayoutParams(): WindowManager.LayoutParams {
            // Fills the screen, aligned to the bottom, with a transparent pixel format so that the
            // layout's own background decides what is visible.
            val wmlp = WindowManager.LayoutParams()
            wmlp.gravity = Gravity.BOTTOM
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT
            wmlp.format = PixelFormat.TRANSPARENT
            return wmlp
        }
    }

    private var guideDialog: PermissionGuideDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the activity opens with no transition animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val guideLayout = intent.getIntExtra(EXTRA_GUIDE_LAYOUT, 0)
        // A missing extra reads as 0, and the activity closes at once without showing anything.
        if (guideLayout > 0) {
            guideDialog = PermissionGuideDialog(this, guideLayout)
            // onStart is called directly here, which also makes the window non-cancelable.
            guideDialog!!.onStart()
        } else {
            finish()
        }
    }

    companion object {
        private const val EXTRA_GUIDE_LAYOUT = "EXTRA_GUIDE_LAYOUT"
        fun start(ctx: Context, layout: Int) {
            val intent = Intent(ctx, ApplyPermissionGuideActivity::class.java)
            intent.putExtra(
                EXTRA_GUIDE_LAYOUT,
                layout
            )
            // NEW_TASK allows a non-activity context to launch the guide.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }
}

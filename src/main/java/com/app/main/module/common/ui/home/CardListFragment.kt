/*
 * Draws a single centered text view as the home header and refreshes it with internal storage use
 * on every resume. The view is built in code rather than inflated, which is what lets onResume
 * cast the fragment's view straight to TextView.
 */
package com.app.main.module.common.ui.home

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mars.library.function.utils.format.FileSizeUtil
import com.tordenix.server.ctskong.defender.R

/** The home page header: how much of the phone's storage is in use. */
class CardListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(inflater.context)
        val padding = resources.getDimensionPixelSize(R.dimen.dp_15)
        view.setPadding(padding, padding * 2, padding, padding * 2)
        view.gravity = Gravity.CENTER
        view.textSize = 16f
        view.setTextColor(ContextCompat.getColor(inflater.context, R.color.home_header_text))
        view.setBackgroundResource(R.color.colorPrimary)
        return view
    }

    override fun onResume() {
        super.onResume()
        val stat = StatFs(Environment.getDataDirectory().path)
        // Used counts every byte not available to apps, so space the system keeps in reserve also
        // counts as used.
        val used = stat.totalBytes - stat.availableBytes
        // Integer division truncates, e.g. 30 of 64 GB used gives 46, not 46.9. A zero total
        // reports 0 instead of dividing by zero.
        val percent = if (stat.totalBytes > 0) used * 100 / stat.totalBytes else 0
        (view as TextView).text = getString(R.string.home_storage_used, percent.toString(),
            FileSizeUtil.format(used), FileSizeUtil.format(stat.totalBytes))
    }
}

/*
 * Click handler that only calls showStopDialog on the activity, so the back arrow opens the stop
 * prompt instead of finishing the page.
 */
package com.tordenix.server.ctskong.defender.function.scan

import android.view.View
import com.tordenix.server.ctskong.defender.function.antivirus.AntiVirusActivity

/** The back arrow of the antivirus page: asks before leaving the scan. */
class BackClickListener(private val activity: AntiVirusActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showStopDialog()
    }
}

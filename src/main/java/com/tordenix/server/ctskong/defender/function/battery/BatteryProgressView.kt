/*
 * Horizontal bar in the platform's horizontal style; ProgressBar keeps the value set by setProcess
 * between 0 and max.
 */
package com.tordenix.server.ctskong.defender.function.battery

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The battery level bar (0-100). */
class BatteryProgressView(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setProcess(process: Int) {
        progress = process
    }
}

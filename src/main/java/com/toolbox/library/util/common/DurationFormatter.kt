/*
 * Formats a number of minutes as Chinese hours-and-minutes text.
 */
package com.toolbox.library.util.common

object DurationFormatter {
    /** Minutes as "X小时Y分钟"; under an hour "Y分钟" unless [keepHours]. */
    @JvmStatic
    fun format(minutes: Long, keepHours: Boolean): String {
        val hours = minutes / 60
        // 45 gives 45分钟, or 0小时45分钟 with keepHours; 125 gives 2小时5分钟.
        return if (hours == 0L && !keepHours) "${minutes % 60}分钟" else "${hours}小时${minutes % 60}分钟"
    }
}

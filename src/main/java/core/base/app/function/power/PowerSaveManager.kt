/*
 * Keeps the last save time in PrefsHolder under KEY_LAST_SAVE, and needsPowerSaving compares it
 * with the current time.
 */
package core.base.app.function.power

import com.core.base.data.prefs.PrefsHolder
import java.util.concurrent.TimeUnit

/** Power saving is offered again once [INTERVAL] has passed since the last one. */
object PowerSaveManager {
    const val KEY_LAST_SAVE = "pre_power_saving_time"
    private val INTERVAL = TimeUnit.MINUTES.toMillis(30)

    @JvmStatic
    fun needsPowerSaving(): Boolean = System.currentTimeMillis() - PrefsHolder.getLong(KEY_LAST_SAVE, 0L) > INTERVAL

    @JvmStatic
    fun markSaved() = PrefsHolder.putLong(KEY_LAST_SAVE, System.currentTimeMillis())
}

/*
 * Keeps the rate prompt's answered flag under one key in PrefsHolder. hasRated reads it and
 * defaults to false, and setRated only ever writes true, so nothing here clears it once it is set.
 */
package app.base.core.mvvm.helper

import android.content.Context
import com.core.base.data.prefs.PrefsHolder

/** Whether the user already answered the rate prompt (rated or declined): it is not asked again. */
object RateHelper {
    private const val KEY_RATED = "has_rated"

    fun hasRated(context: Context): Boolean = PrefsHolder.getBoolean(KEY_RATED, false)

    fun setRated() = PrefsHolder.putBoolean(KEY_RATED, true)
}

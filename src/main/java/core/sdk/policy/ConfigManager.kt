/*
 * Each getEntry call wraps the private preferences file named after the page in a new
 * PreferenceStore. Android caches preferences by name, so entries for one page share data.
 * getInstance returns the object itself for Java callers.
 */
package core.sdk.policy

import android.content.Context
import com.mars.library.LibraryApp
import core.sdk.policy.store.PreferenceStore

/** The configuration pages ("page_default", "page_ads_configuration"...), each kept in local preferences. */
object ConfigManager {
    @JvmStatic
    fun getInstance(): ConfigManager = this

    fun getEntry(page: String): ConfigEntry =
        PreferenceStore(LibraryApp.context.getSharedPreferences(page, Context.MODE_PRIVATE))
}

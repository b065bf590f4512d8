/*
 * JvmField lets Java read sdk directly as a static field.
 */
package core.sdk.ads

import app.sdk.ad.AdManager

/** Holds the ad SDK. */
object AdHolder {
    @JvmField
    val sdk: AdManager = AdManager()
}

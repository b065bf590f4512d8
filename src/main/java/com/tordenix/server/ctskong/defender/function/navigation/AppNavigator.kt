package com.tordenix.server.ctskong.defender.function.navigation

import android.content.Context
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback
import core.sdk.ads.AdHolder
import core.sdk.policy.ConfigManager

/** The app's ad slots: each is switched on in the page "page_ads_configuration"; the ad SDK stand-in fills none. */
object AppNavigator {
    @JvmStatic
    fun isEnabled(slot: String): Boolean =
        ConfigManager.getInstance().getEntry("page_ads_configuration").getBoolean(slot, false)

    @JvmStatic
    fun preload(context: Context, slot: String) {
        if (isEnabled(slot)) AdHolder.sdk.load(context, slot)
    }

    /** Shows the slot's ad if one is loaded, then runs [callback]. */
    @JvmStatic
    fun show(context: Context, slot: String, callback: FinishCallback) {
        if (isEnabled(slot)) AdHolder.sdk.show(context, slot)
        callback.onFinish()
    }
}

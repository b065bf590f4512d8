/*
 * Keeps one lazily created, lock-guarded shared instance holding a timestamp that starts at zero.
 */
package com.tordenix.server.ctskong.defender.function.ads

import kotlin.LazyThreadSafetyMode

class HotStartAdManager {
    companion object {
        val instance: HotStartAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HotStartAdManager()
        }
    }

    var lastShownTime: Long = 0

}

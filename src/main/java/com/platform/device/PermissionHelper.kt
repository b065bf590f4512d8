/*
 * A static entry point, callable from Java, that hands the change to
 * EventTracker.updatePermissionState.
 */
package com.platform.device

import com.tordenix.server.ctskong.defender.function.event.EventTracker

/** Refreshes what depends on the phone-state grant once it is given. */
object PermissionHelper {
    @JvmStatic
    fun refresh() {
        EventTracker.updatePermissionState()
    }
}

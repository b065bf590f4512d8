/*
 * One shared instance holds a single flag that starts false and lives only in memory, so it is not
 * kept across restarts.
 */
package com.tordenix.server.ctskong.defender.function.state

/** Whether the antivirus page has been opened since the app started. */
class AntiVirusState {
    var hasShown = false

    companion object {
        val instance = AntiVirusState()
    }
}

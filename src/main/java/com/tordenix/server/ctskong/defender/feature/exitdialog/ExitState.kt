/*
 * One instance, created with the companion and shared through getState. The flags are plain fields
 * with no locking.
 */
package com.tordenix.server.ctskong.defender.feature.exitdialog

/** Process-wide state of the exit dialogs: a scan or clean under way, a dialog switched off. */
class ExitState private constructor() {
    var isScanning = false
    var isCleaning = false
    var cleanDialogDisabled = false
    var virusDialogDisabled = false

    companion object {
        private val state = ExitState()

        @JvmStatic
        fun getState(): ExitState = state
    }
}

/*
 * Return true when the Back press was consumed, or false to let the activity handle it.
 */
package com.tordenix.server.ctskong.defender.base

/** A fragment that may consume the Back key (e.g. to close its own dialog) before its activity does. */
interface BackHandlingDialog {
    fun handleBackPressed(): Boolean
}

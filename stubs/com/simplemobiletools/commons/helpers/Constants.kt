// Stand-in for the Simple-Commons library (com.simplemobiletools.commons, not served as a package):
// only the helper the app calls, doing the same work.
package com.simplemobiletools.commons.helpers

import android.os.Looper

/** Runs [callback] on a new thread when called on the main thread, otherwise right here. */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Thread { callback() }.start()
    } else {
        callback()
    }
}

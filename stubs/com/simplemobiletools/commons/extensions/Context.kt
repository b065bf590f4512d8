// Stand-in for the Simple-Commons library (com.simplemobiletools.commons, not served as a package):
// only the Context extensions the app calls, doing the same work.
package com.simplemobiletools.commons.extensions

import android.content.Context
import android.os.Environment
import android.widget.Toast

/** The roots of the mounted storages (internal first), taken from the app's external files dirs. */
fun Context.getStorageDirectories(): Array<String> =
    getExternalFilesDirs(null).filterNotNull().map { it.absolutePath.substringBefore("/Android/data") }.toTypedArray()

val Context.internalStoragePath: String
    get() = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

/** The first removable storage root, or "" when there is none. */
val Context.sdCardPath: String
    get() = getStorageDirectories().map { it.trimEnd('/') }.firstOrNull { it != internalStoragePath } ?: ""

/**
 * Toasts on the calling thread; the library posts the toast to the main thread when called from
 * other threads.
 */
fun Context.toast(msg: String, length: Int) {
    Toast.makeText(applicationContext, msg, length).show()
}

fun Context.toast(id: Int) = toast(getString(id), Toast.LENGTH_SHORT)

/*
 * Asks Android's media scanner to look at one path again, so the media index matches the disk.
 */
package com.mars.library.function.filemanager.utils

import android.content.Context
import android.media.MediaScannerConnection

object MediaUtil {
    /** Has the media index scan [path] again, which drops the entry of a deleted file. */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        // No MIME types and no completion callback: the scan runs asynchronously, and the call
        // returns at once.
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}

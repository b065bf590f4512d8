/*
 * Pairs one Medium with a mark that starts cleared until set.
 */
package com.mars.library.function.filemanager.models

/** One file of a [DuplicateFile] group; [checked] marks it for deletion. */
class MediaItem(val file: Medium) {
    var checked = false
}

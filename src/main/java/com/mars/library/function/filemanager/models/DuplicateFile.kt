/*
 * Finds duplicate media by comparing sizes first and hashing only the files that share a size.
 * Each matching group becomes a DuplicateFile of MediaItems, ordered by modification time.
 */
package com.mars.library.function.filemanager.models

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/** Files with the same content ([md5]); [items] start with the oldest, the one that is kept. */
class DuplicateFile(val md5: String, val items: List<MediaItem>) {
    var selected = false

    companion object {
        /** Groups [files] by size, then by the MD5 of their content; only groups of two or more are kept. */
        fun find(files: List<Medium>): List<DuplicateFile> {
            val groups = ArrayList<DuplicateFile>()
            // distinctBy path drops repeated rows, so a file cannot pair with itself. E.g. with
            // sizes 10, 10 and 20, only the two 10-byte files get hashed.
            for (sameSize in files.distinctBy { it.path }.groupBy { it.size }.values) {
                if (sameSize.size < 2) continue
                for ((md5, same) in sameSize.groupBy { md5(it.path) }) {
                    // Files that cannot be read hash to null and are left out, even when several
                    // of them fail.
                    if (md5 != null && same.size > 1) {
                        // Files with equal lastModified keep their input order, because sortedBy
                        // is stable.
                        groups.add(DuplicateFile(md5, same.sortedBy { File(it.path).lastModified() }.map { MediaItem(it) }))
                    }
                }
            }
            return groups
        }

        private fun md5(path: String): String? = try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(path).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Each digest byte becomes two lowercase hex digits, giving a 32-character string.
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}

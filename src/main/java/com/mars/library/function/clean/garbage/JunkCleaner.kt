/*
 * Sorts files on shared storage into JunkType groups. scan walks the storage once to build the
 * groups, and delete removes the selected entries and sums their sizes. The walk is a lazy
 * sequence that ends as soon as stopped turns true.
 */
package com.mars.library.function.clean.garbage

import android.os.Environment
import com.mars.library.R
import java.io.File

enum class JunkType(val titleRes: Int) {
    CACHE(R.string.junk_type_cache),
    TEMP(R.string.junk_type_temp),
    LOG(R.string.junk_type_log),
    APK(R.string.junk_type_apk),
    EMPTY_FOLDER(R.string.junk_type_empty_folder);

    companion object {
        /**
         * Only the last extension counts, and case is ignored: "a.LOG" gives LOG, "x.log.gz" gives
         * null, and a name with no dot yields "", which also gives null.
         */
        fun ofFile(name: String) = when (name.substringAfterLast('.', "").lowercase()) {
            "tmp", "temp" -> TEMP
            "log" -> LOG
            "apk" -> APK
            else -> null
        }
    }
}

class JunkFile(val file: File, val size: Long) {
    /**
     * New entries start selected, and delete skips any that are deselected.
     */
    var selected = true
}

class JunkGroup(val type: JunkType, val files: MutableList<JunkFile> = ArrayList()) {
    /**
     * Recomputed from the file list on every read.
     */
    val size get() = files.sumOf { it.size }
    val selectedSize get() = files.filter { it.selected }.sumOf { it.size }
}

/** Finds junk on the shared storage: app cache dirs, temp/log files, leftover .apk files and empty folders. */
class JunkCleaner {
    @Volatile
    var stopped = false

    private fun junk(): Sequence<Pair<JunkType, File>> {
        val root = Environment.getExternalStorageDirectory()
        val android = File(root, "Android")
        // listFiles is null when Android/data cannot be listed, which yields no cache entries.
        val caches = (File(android, "data").listFiles() ?: emptyArray()).asSequence()
            .flatMap { File(it, "cache").walk().filter(File::isFile) }
            .map { JunkType.CACHE to it }
        // Android/ holds app data: only its cache dirs above count as junk.
        val others = root.walk().onEnter { it != android }.mapNotNull { f ->
            if (f.isFile) JunkType.ofFile(f.name)?.let { it to f }
            else if (f != root && f.list()?.isEmpty() == true) JunkType.EMPTY_FOLDER to f
            else null
        }
        // Cache files come first, then the rest of the tree. Because takeWhile sits on the lazy
        // sequence, raising stopped ends the walk for both scan and hasGarbage. A folder counts as
        // empty only when it lists zero entries, and the root never counts.
        return (caches + others).takeWhile { !stopped }
    }

    /**
     * any() stops at the first hit, so the walk runs only until some junk is found.
     */
    fun hasGarbage() = junk().any()

    fun scan(): List<JunkGroup> {
        // Keys are sorted by enum order: CACHE, TEMP, LOG, APK, EMPTY_FOLDER. A type with no files
        // gets no group.
        val groups = sortedMapOf<JunkType, JunkGroup>()
        for ((type, file) in junk()) {
            // Folders get size 0, so deleting them adds nothing to the bytes freed.
            groups.getOrPut(type) { JunkGroup(type) }.files.add(JunkFile(file, if (file.isFile) file.length() else 0L))
        }
        return groups.values.toList()
    }

    /** Deletes the selected files (empty folders last) and returns the bytes freed. */
    fun delete(groups: List<JunkGroup>): Long {
        var freed = 0L
        // sortedBy puts false before true and is stable, so EMPTY_FOLDER groups go last and the
        // other groups keep their order. A failed delete, such as a folder that is no longer
        // empty, adds nothing.
        for (junk in groups.sortedBy { it.type == JunkType.EMPTY_FOLDER }.flatMap { it.files }) {
            if (junk.selected && junk.file.delete()) freed += junk.size
        }
        return freed
    }
}

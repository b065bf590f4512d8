/*
 * scan walks every file under both roots and sorts each into the first category whose folder names
 * appear in its relative path. clean deletes the selected groups' files. It reads each length
 * before the delete and counts only the files whose delete succeeds. CleanStatus answers yes or no
 * with the same rules and stops at the first match. All of this is blocking disk I/O, which
 * WxCleanViewModel runs on a worker thread.
 */
package com.shared.lib.common.wechat

import android.os.Environment
import java.io.File

/**
 * Finds WeChat's junk on external storage (its folders under tencent/MicroMsg and
 * Android/data/com.tencent.mm) and deletes it. A file is junk when a folder on its path names one
 * of the categories below; anything else there (chat databases, settings) is left alone.
 */
object WxCleanManager {

    /** One category of junk, with its files; [selected] ones are deleted by [clean]. */
    class JunkGroup(val name: String, val files: List<File>) {
        /**
         * Summed once at construction; files that change later don't update it.
         */
        val size: Long = files.sumOf { it.length() }
        /**
         * Every group starts selected, so clean on untouched groups deletes them all.
         */
        var selected = true
    }

    /**
     * Holds no state; each needsClean call walks the disk again.
     */
    class CleanStatus {
        /** True while any WeChat junk file is left (stops at the first one found). */
        fun needsClean(): Boolean = roots().any { root -> root.walkTopDown().any { it.isFile && groupOf(root, it) != null } }
    }

    @JvmStatic
    val cleanStatus = CleanStatus()

    /**
     * An ordered map, so when a path matches two categories the earlier one wins:
     * cache/image2/a.jpg counts as 缓存垃圾. Names must match exactly, case included, so Cache matches
     * nothing.
     */
    private val groupFolders = linkedMapOf(
        "缓存垃圾" to setOf("cache", "xlog", "crash"),
        "临时文件" to setOf("CDNTemp", "temp", ".tmp"),
        "接收文件" to setOf("Download"),
        "聊天图片" to setOf("image2", "WeiXin")
    )

    private fun roots(): List<File> {
        val storage = Environment.getExternalStorageDirectory()
        // Missing roots are dropped; with neither folder present, scan returns an empty list.
        return listOf(File(storage, "tencent/MicroMsg"), File(storage, "Android/data/com.tencent.mm")).filter { it.isDirectory }
    }

    private fun groupOf(root: File, file: File): String? {
        // Takes the folder names between the root and the file. dropLast removes the file's own
        // name, so a file called cache is not a match. For example, x/cache/a.log gives [x,
        // cache].
        val folders = file.relativeTo(root).invariantSeparatorsPath.split('/').dropLast(1)
        return groupFolders.entries.firstOrNull { entry -> folders.any { it in entry.value } }?.key
    }

    /** Walks WeChat's folders; returns every category that has files. */
    @JvmStatic
    fun scan(): List<JunkGroup> {
        val found = LinkedHashMap<String, MutableList<File>>()
        for (root in roots()) {
            root.walkTopDown().filter { it.isFile }.forEach { file ->
                groupOf(root, file)?.let { found.getOrPut(it) { ArrayList() }.add(file) }
            }
        }
        // Groups come back in groupFolders order, and categories with no files are left out.
        return groupFolders.keys.mapNotNull { name -> found[name]?.let { JunkGroup(name, it) } }
    }

    /** Deletes the files of the selected groups; returns the bytes freed. */
    @JvmStatic
    fun clean(groups: List<JunkGroup>): Long =
        groups.filter { it.selected }.flatMap { it.files }.sumOf { file -> file.length().takeIf { file.delete() } ?: 0L }
}

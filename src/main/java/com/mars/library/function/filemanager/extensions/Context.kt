/*
 * Context extensions for the file manager: a settings view over the app's preference store, plus
 * MediaStore upkeep after files are deleted or changed on disk.
 */
package com.mars.library.function.filemanager.extensions

import android.content.Context
import android.content.SharedPreferences
import android.provider.MediaStore.Files.FileColumns
import com.core.base.data.prefs.PrefsHolder
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.utils.MediaUtil
import java.io.File

/** The file manager's settings (the folders added to the scan, such as an OTG drive). */
class Config(val prefs: SharedPreferences) {
    /**
     * Read fresh from prefs on every access. An absent key gives an empty set.
     */
    val includedFolders: Set<String>
        get() = prefs.getStringSet("included_folders", null) ?: emptySet()

    /**
     * Keeps only the last path segment, e.g. "/mnt/usb/Music" gives "Music".
     */
    fun getDirectoryNames() = includedFolders.map { File(it).name }
}

/**
 * A new Config is built on every access, over the same store that PrefsHolder uses.
 */
val Context.config get() = Config(PrefsHolder.getPreferences())

/** Removes the MediaStore row of a deleted file. */
fun Context.deleteDBPath(path: String) {
    try {
        // Matches the exact stored path. Failures are printed and otherwise ignored.
        contentResolver.delete(FileDataProvider.FILES_URI, "${FileColumns.DATA} = ?", arrayOf(path))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** Has the MediaStore scan [path] again after files in it changed. */
fun Context.updateDirectoryPath(path: String) = MediaUtil.scanFile(applicationContext, path)

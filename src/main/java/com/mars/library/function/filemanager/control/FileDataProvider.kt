/*
 * A singleton that runs MediaStore queries on background threads and posts the results into
 * LiveData for each category: images, videos, audio, documents by MIME type, files of 10 MB or
 * more, and groups of duplicates. Every load goes through queryFiles, which keeps only rows whose
 * path still names an existing file. checkLastMediaChanged is the cheap gate: it compares a
 * count-and-newest-date signature and reloads all five categories only when that signature
 * changes. LibraryApp.context must be set before any call.
 */
package com.mars.library.function.filemanager.control

import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.mars.library.LibraryApp
import com.mars.library.function.filemanager.models.DuplicateFile
import com.mars.library.function.filemanager.models.Medium
import com.simplemobiletools.commons.helpers.ensureBackgroundThread
import java.io.File

/** The media files of each category, read from the MediaStore; each load posts a fresh list. */
class FileDataProvider private constructor() {
    val videoLiveData = MutableLiveData<List<Medium>>()
    val imageLiveData = MutableLiveData<List<Medium>>()
    val audioLiveData = MutableLiveData<List<Medium>>()
    val documentLiveData = MutableLiveData<List<Medium>>()
    val bigFileLiveData = MutableLiveData<List<Medium>>()
    val duplicateFiles = MutableLiveData<List<DuplicateFile>>()

    /**
     * Volatile because background tasks write it. It starts as null, and even an empty signature
     * "" differs from null, so the first check always reloads.
     */
    @Volatile
    private var lastMediaSignature: String? = null

    fun loadVideos() = load(videoLiveData, "${FileColumns.MEDIA_TYPE} = ?", arrayOf(FileColumns.MEDIA_TYPE_VIDEO.toString()))

    fun loadImages() = load(imageLiveData, "${FileColumns.MEDIA_TYPE} = ?", arrayOf(FileColumns.MEDIA_TYPE_IMAGE.toString()))

    fun loadAudios() = load(audioLiveData, "${FileColumns.MEDIA_TYPE} = ?", arrayOf(FileColumns.MEDIA_TYPE_AUDIO.toString()))

    /**
     * One placeholder per MIME type: eight "?" joined by commas, matched in order to the eight
     * values in DOCUMENT_MIME_TYPES.
     */
    fun loadDocuments() = load(
        documentLiveData,
        "${FileColumns.MIME_TYPE} IN (${DOCUMENT_MIME_TYPES.joinToString(",") { "?" }})",
        DOCUMENT_MIME_TYPES
    )

    /**
     * 10 × 1024 × 1024 = 10485760 bytes, passed as a string argument.
     */
    fun loadBigFiles() = load(bigFileLiveData, "${FileColumns.SIZE} >= ?", arrayOf(BIG_FILE_SIZE.toString()))

    /** Reloads every category when the MediaStore holds other files than at the last check. */
    fun checkLastMediaChanged() = ensureBackgroundThread {
        // Stays empty when the query fails or returns no rows.
        var signature = ""
        try {
            // The signature is the row count plus the newest modification time, e.g. "120:<newest
            // date>". Adding or removing a file changes the count, and a freshly modified file
            // changes the date.
            LibraryApp.context.contentResolver.query(
                FILES_URI, arrayOf(FileColumns.DATE_MODIFIED), null, null, "${FileColumns.DATE_MODIFIED} DESC"
            )?.use { if (it.moveToFirst()) signature = "${it.count}:${it.getLong(0)}" }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failed query gives "", which differs from any real signature. Both the failure and the
        // later recovery therefore trigger a reload.
        if (signature != lastMediaSignature) {
            // Stored before reloading, so a later check with the same signature skips.
            lastMediaSignature = signature
            loadImages()
            loadVideos()
            loadAudios()
            loadDocuments()
            loadBigFiles()
        }
    }

    /** Posts the groups of media files with the same content. */
    fun refresh() = ensureBackgroundThread {
        // Zero-byte files are excluded, since they would all hash alike and form one large false
        // group. Hashing every other file can take long on large libraries.
        duplicateFiles.postValue(DuplicateFile.find(queryFiles("${FileColumns.SIZE} > ?", arrayOf("0"))))
    }

    /**
     * postValue hands the list from the background thread to main-thread observers. Posts that
     * arrive close together may collapse into the last one.
     */
    private fun load(target: MutableLiveData<List<Medium>>, selection: String, args: Array<String>) =
        ensureBackgroundThread { target.postValue(queryFiles(selection, args)) }

    /** The MediaStore files matching [selection] whose file still exists, newest first. */
    fun queryFiles(selection: String, args: Array<String>): List<Medium> {
        val list = ArrayList<Medium>()
        try {
            LibraryApp.context.contentResolver.query(
                FILES_URI, arrayOf(FileColumns.DATA), selection, args, "${FileColumns.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows with a null path are skipped with continue inside the use block.
                    val file = File(cursor.getString(0) ?: continue)
                    // Rows whose path is now missing or is a directory are dropped.
                    if (file.isFile) {
                        // The size comes from the file on disk, not the row. parent is "" for a
                        // path that has no parent.
                        list.add(Medium(file.absolutePath, file.parent ?: "", file.length()))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    companion object {
        /**
         * The Files table of the "external" volume, which covers every media type.
         */
        val FILES_URI = MediaStore.Files.getContentUri("external")
        private const val BIG_FILE_SIZE = 10L * 1024 * 1024
        private val DOCUMENT_MIME_TYPES = arrayOf(
            "text/plain", "application/pdf", "application/msword", "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        )
        /**
         * An eager singleton, created when the companion is initialized.
         */
        private val instance = FileDataProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * A process-wide singleton whose single LiveData lets separate screens read and write the same
 * list of SelectItem objects.
 */
package com.mars.library.function.filemanager.control

import androidx.lifecycle.MutableLiveData
import com.mars.library.function.filemanager.models.SelectItem

/** Hands the list screen's items to the preview (the same objects, so choices made there show in the list). */
class FileManagerDataProvider private constructor() {
    val selectItems = MutableLiveData<List<SelectItem>>()

    companion object {
        val instance = FileManagerDataProvider()
    }
}

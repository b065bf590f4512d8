package com.mars.library.function.filemanager.models

/** One media file: [path] is set to "" once the file is deleted. */
data class Medium(var path: String, val parentPath: String, val size: Long)

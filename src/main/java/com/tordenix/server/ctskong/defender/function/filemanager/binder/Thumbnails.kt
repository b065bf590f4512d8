package com.tordenix.server.ctskong.defender.function.filemanager.binder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.widget.ImageView
import com.core.thread.util.ThreadUtil

/** Shows a picture (about [size] px on its short side) of the image or video at [path], decoded off the main thread. */
fun ImageView.loadThumbnail(path: String, video: Boolean, size: Int = 256) {
    tag = path
    setImageDrawable(null)
    ThreadUtil.execute {
        val bitmap: Bitmap? = try {
            if (video) {
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
            } else {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)
                options.inSampleSize = maxOf(1, minOf(options.outWidth, options.outHeight) / size)
                options.inJustDecodeBounds = false
                BitmapFactory.decodeFile(path, options)
            }
        } catch (e: Exception) {
            null
        }
        post { if (tag == path) setImageBitmap(bitmap) }
    }
}

package com.tordenix.server.ctskong.defender.function.filemanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.ui.main.feature.layout.databinding.ItemFmFilePreviewBinding
import com.mars.library.function.filemanager.models.SelectItem
import com.mars.library.function.utils.format.FileSizeUtil
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.filemanager.binder.loadThumbnail
import java.io.File

/** The preview's pages: a picture of each image or video, the name and size of every file. */
class FilePagerAdapter(private val mediaType: String?) : PagerAdapter() {
    var videoItems: MutableList<SelectItem>? = null

    fun setVideoList(list: List<SelectItem>) {
        videoItems = ArrayList(list)
        notifyDataSetChanged()
    }

    fun getCurrentVideo(position: Int) = videoItems?.getOrNull(position)

    override fun getCount() = videoItems?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: ItemFmFilePreviewBinding =
            DataBindingUtil.inflate(LayoutInflater.from(container.context), R.layout.item_fm_file_preview, container, false)
        val medium = videoItems!![position].medium
        binding.tvName.text = File(medium.path).name + "  " + FileSizeUtil.format(medium.size)
        if (mediaType == "media_type_image" || mediaType == "media_type_video") {
            binding.ivPreview.loadThumbnail(medium.path, mediaType == "media_type_video", 1024)
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

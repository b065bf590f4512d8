package com.tordenix.server.ctskong.defender.function.filemanager.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.ItemFmImageVideoBinding
import com.drakeet.multitype.ItemViewBinder
import com.mars.library.function.filemanager.models.SelectItem
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.filemanager.MediaItemListener

/** A grid cell of an image or video with its select mark. */
class MediaGridItemBinder(private val listener: MediaItemListener, private val mediaType: String?) :
    ItemViewBinder<SelectItem, MediaGridItemBinder.Holder>() {

    class Holder(val binding: ItemFmImageVideoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(DataBindingUtil.inflate(inflater, R.layout.item_fm_image_video, parent, false))

    override fun onBindViewHolder(holder: Holder, item: SelectItem) {
        holder.binding.ivThumb.loadThumbnail(item.medium.path, mediaType == "media_type_video")
        holder.binding.ivSelect.setImageResource(if (item.isSelected) R.drawable.icon_select else R.drawable.icon_unselect)
        holder.binding.ivSelect.setOnClickListener { listener.onItemSelect(item) }
        holder.binding.root.setOnClickListener { listener.onItemClick(item, holder.bindingAdapterPosition) }
    }
}

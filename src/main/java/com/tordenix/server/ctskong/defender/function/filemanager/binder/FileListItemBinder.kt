package com.tordenix.server.ctskong.defender.function.filemanager.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.ItemFmOtherFileBinding
import com.drakeet.multitype.ItemViewBinder
import com.mars.library.function.filemanager.models.SelectItem
import com.mars.library.function.utils.format.FileSizeUtil
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.filemanager.MediaItemListener
import java.io.File

/** A list row of an audio file, document or big file with its select mark. */
class FileListItemBinder(private val listener: MediaItemListener) :
    ItemViewBinder<SelectItem, FileListItemBinder.Holder>() {

    class Holder(val binding: ItemFmOtherFileBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(DataBindingUtil.inflate(inflater, R.layout.item_fm_other_file, parent, false))

    override fun onBindViewHolder(holder: Holder, item: SelectItem) {
        holder.binding.tvName.text = File(item.medium.path).name
        holder.binding.tvSize.text = FileSizeUtil.format(item.medium.size)
        holder.binding.ivSelect.setImageResource(if (item.isSelected) R.drawable.icon_select else R.drawable.icon_unselect)
        holder.binding.ivSelect.setOnClickListener { listener.onItemSelect(item) }
        holder.binding.root.setOnClickListener { listener.onItemClick(item, holder.bindingAdapterPosition) }
    }
}

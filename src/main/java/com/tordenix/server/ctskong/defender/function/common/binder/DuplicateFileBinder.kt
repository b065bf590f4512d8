package com.tordenix.server.ctskong.defender.function.common.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.ItemDupliateFileLayoutBinding
import com.drakeet.multitype.ItemViewBinder
import com.mars.library.function.filemanager.models.DuplicateFile
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.common.ItemListener
import java.io.File

/** One group of identical files as a grid cell: the file name, how many copies, and its check box. */
class DuplicateFileBinder(private val listener: ItemListener) :
    ItemViewBinder<DuplicateFile, DuplicateFileBinder.Holder>() {

    class Holder(val binding: ItemDupliateFileLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(DataBindingUtil.inflate(inflater, R.layout.item_dupliate_file_layout, parent, false))

    override fun onBindViewHolder(holder: Holder, item: DuplicateFile) {
        val binding = holder.binding
        binding.tvName.text = File(item.items[0].file.path).name
        binding.tvCount.text = binding.root.context.getString(R.string.duplicate_group_count, item.items.size)
        binding.cbSelect.isChecked = item.selected
        binding.cbSelect.setOnClickListener { listener.onChecked(item) }
        binding.root.setOnClickListener { listener.onItemClick(item, holder.bindingAdapterPosition) }
    }
}

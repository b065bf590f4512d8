package com.tordenix.server.ctskong.defender.function.filemanager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.ActivityDuplicatePreviewFileBinding
import app.ui.main.feature.layout.databinding.ItemDuplicateContentBinding
import app.ui.main.feature.layout.databinding.ItemDuplicateTopLayoutBinding
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.mars.library.common.base.AppViewModel
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.filemanager.models.DuplicateFile
import com.mars.library.function.filemanager.models.MediaItem
import com.mars.library.function.utils.format.FileSizeUtil
import com.tordenix.server.ctskong.defender.R
import java.io.File

/**
 * The files of one duplicate group (extra "file_md5"). Their check boxes set [MediaItem.checked] on the
 * provider's objects, which the duplicate list reads back in onResume to know what to delete.
 */
class FileManagerDuplicatePreActivity : BaseActivity<AppViewModel, ActivityDuplicatePreviewFileBinding>() {

    override fun initView() {
        val md5 = intent.getStringExtra("file_md5")
        val group = FileDataProvider.getInstance().duplicateFiles.value?.firstOrNull { it.md5 == md5 }
        if (group == null) {
            finish()
            return
        }
        // A group that is not selected starts with nothing checked.
        if (!intent.getBooleanExtra("is_checked", false)) {
            group.items.forEach { it.checked = false }
        }
        binding.btnBack.setOnClickListener { finish() }
        val adapter = MultiTypeAdapter()
        adapter.register(DuplicateFile::class, TopBinder())
        adapter.register(MediaItem::class, ContentBinder())
        adapter.items = listOf(group) + group.items
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private class TopBinder : ItemViewBinder<DuplicateFile, TopBinder.Holder>() {
        class Holder(val binding: ItemDuplicateTopLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            Holder(DataBindingUtil.inflate(inflater, R.layout.item_duplicate_top_layout, parent, false))

        override fun onBindViewHolder(holder: Holder, item: DuplicateFile) {
            val context = holder.binding.root.context
            holder.binding.tvCount.text = context.getString(R.string.duplicate_group_count, item.items.size)
            holder.binding.tvSize.text =
                context.getString(R.string.duplicate_group_size, FileSizeUtil.format(item.items[0].file.size))
        }
    }

    private class ContentBinder : ItemViewBinder<MediaItem, ContentBinder.Holder>() {
        class Holder(val binding: ItemDuplicateContentBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            Holder(DataBindingUtil.inflate(inflater, R.layout.item_duplicate_content, parent, false))

        override fun onBindViewHolder(holder: Holder, item: MediaItem) {
            val binding = holder.binding
            binding.tvName.text = File(item.file.path).name
            binding.tvPath.text = item.file.path
            binding.cbSelect.isChecked = item.checked
            binding.cbSelect.setOnClickListener { item.checked = binding.cbSelect.isChecked }
        }
    }

    override fun getViewModelClass() = AppViewModel::class.java

    override fun getLayoutId() = R.layout.activity_duplicate_preview_file
}

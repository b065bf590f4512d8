/*
 * Fills the tools list when initView runs, with one inflated row per entry. First come five
 * FileManagerActivity media types, then FileManagerDuplicateFileActivity, CoolDownActivity,
 * AshRemovalActivity and SettingsActivity. Every row opens its screen with the source tools.
 */
package com.tordenix.server.ctskong.defender.feature.tools

import android.content.Intent
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.ui.main.feature.layout.databinding.FragmentFuncBinding
import app.ui.main.feature.layout.databinding.FuncItemLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.ash.AshRemovalActivity
import com.tordenix.server.ctskong.defender.function.cooldown.CoolDownActivity
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerActivity
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerDuplicateFileActivity
import com.tordenix.server.ctskong.defender.function.settings.SettingsActivity

/** The tools page: the features no home card opens. */
class ToolFragment : BaseFragment<AppViewModel, FragmentFuncBinding>() {
    override fun getLayoutId() = R.layout.fragment_func

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        val ctx = requireContext()
        // Pairs each display label with the type string that FileManagerActivity receives. Order
        // matters, because each index becomes the id passed along, so 视频 gets 1.
        val mediaTypes = listOf(
            "图片" to "media_type_image", "视频" to "media_type_video", "音频" to "media_type_audio",
            "文档" to "media_type_doc", "大文件" to "media_type_bigfile"
        )
        // Destructures each pair; the index id, 0 to 4, goes to start together with the type.
        mediaTypes.forEachIndexed { id, (name, type) -> addRow(name) { FileManagerActivity.start(ctx, type, id, SOURCE) } }
        addRow("重复文件") { open(FileManagerDuplicateFileActivity::class.java) }
        addRow("手机降温") { open(CoolDownActivity::class.java) }
        addRow("喇叭清灰") { open(AshRemovalActivity::class.java) }
        addRow("设置") { open(SettingsActivity::class.java) }
    }

    private fun addRow(name: String, onClick: () -> Unit) {
        // attachToRoot true adds each row to toolList at once, so rows appear in call order.
        val row = DataBindingUtil.inflate<FuncItemLayoutBinding>(
            LayoutInflater.from(context), R.layout.func_item_layout, binding.toolList, true
        )
        row.tvName.text = name
        // Each lambda captures ctx, the context taken at initView time.
        row.root.setOnClickListener { onClick() }
    }

    private fun open(activity: Class<*>) {
        // Sends the same source extra that the media rows pass to FileManagerActivity.start.
        startActivity(Intent(context, activity).putExtra("source", SOURCE))
    }

    companion object {
        private const val SOURCE = "tools"
    }
}

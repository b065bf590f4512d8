package com.tordenix.server.ctskong.defender.function.cleaning.wx

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.FragmentWxCleanLayoutBinding
import app.ui.main.feature.layout.databinding.WxCleanItemLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.function.manager.CompleteRecommendType
import com.mars.library.function.utils.format.FileSizeUtil
import com.shared.lib.common.wechat.WxCleanManager.JunkGroup
import com.shared.lib.common.wechat.viewmodel.WxCleanViewModel
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity

/** Lists WeChat's junk by category with sizes; "clean" deletes the selected ones and opens the completion page. */
class WxCleanFragment : BaseFragment<WxCleanViewModel, FragmentWxCleanLayoutBinding>() {

    private var groups: List<JunkGroup> = emptyList()
    private val adapter = GroupAdapter()

    override fun getLayoutId() = R.layout.fragment_wx_clean_layout

    override fun getViewModelClass() = WxCleanViewModel::class.java

    override fun initView() {
        val source = arguments?.getString("source")
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvTotal.setText(R.string.wx_clean_scanning)
        binding.btnClean.isEnabled = false
        viewModel.junkGroups.observe(viewLifecycleOwner, Observer {
            groups = it
            adapter.notifyDataSetChanged()
            updateTotal()
        })
        viewModel.cleanedSize.observe(viewLifecycleOwner, Observer {
            CompleteActivity.LAUNCHER.start(requireActivity(), "微信专清", "成功清理", FileSizeUtil.format(it), CompleteRecommendType.WX_CLEAN, "event_wechat_clean_finish_page_show", source, "event_wechat_clean_finish_page_close")
            requireActivity().finish()
        })
        binding.btnClean.setOnClickListener {
            binding.btnClean.isEnabled = false
            viewModel.clean(groups)
        }
        viewModel.scan()
    }

    private fun updateTotal() {
        val selected = groups.filter { it.selected }.sumOf { it.size }
        binding.tvTotal.text = getString(R.string.wx_clean_total, FileSizeUtil.format(groups.sumOf { it.size }))
        binding.btnClean.text = getString(R.string.wx_clean_button, FileSizeUtil.format(selected))
        binding.btnClean.isEnabled = groups.any { it.selected }
    }

    inner class GroupAdapter : RecyclerView.Adapter<GroupAdapter.Holder>() {
        inner class Holder(val binding: WxCleanItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.wx_clean_item_layout, parent, false))

        override fun getItemCount() = groups.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val group = groups[position]
            holder.binding.tvName.text = group.name
            holder.binding.tvSize.text = FileSizeUtil.format(group.size)
            holder.binding.cbSelect.setOnCheckedChangeListener(null)
            holder.binding.cbSelect.isChecked = group.selected
            holder.binding.cbSelect.setOnCheckedChangeListener { _, checked ->
                group.selected = checked
                updateTotal()
            }
        }
    }
}

/*
 * Runs the junk-clean screen in a fixed order: check or ask for storage permission, scan through
 * the shared clean manager, list the results, clean the selected files, then open the completion
 * page. The fragment registers itself as the manager's listener, so scan and clean results come
 * back through onScanFinished and onCleanFinished. The found groups live in one field that both
 * the clean button and the nested adapter read. Selection is kept on the junk files themselves, so
 * the selected size is summed from them again after every change.
 */
package com.cleaner.app.main.core.function.clean.garbage

import android.Manifest
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.FragmentGcLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.clean.garbage.GarbageCleanManager
import com.mars.library.function.clean.garbage.JunkFile
import com.mars.library.function.clean.garbage.JunkGroup
import com.mars.library.function.manager.CompleteRecommendType
import com.mars.library.function.utils.format.FileSizeUtil
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.clean.garbage.CleanExpandItemView
import com.tordenix.server.ctskong.defender.function.clean.garbage.CleanItemView
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import core.app.base.common.module.feature.clean.adapter.ExpandListener

/** Junk scan and clean: lists the junk found by category, deletes the selected files, then opens the completion page. */
class GarbageCleanFragment : BaseFragment<AppViewModel, FragmentGcLayoutBinding>(), GarbageCleanManager.Listener {
    /**
     * Empty until a scan finishes. A clean run before then would receive this empty list, which is
     * why the button starts disabled.
     */
    private var groups: List<JunkGroup> = emptyList()

    override fun getLayoutId() = R.layout.fragment_gc_layout

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.btnClean.isEnabled = false
        binding.btnClean.setOnClickListener {
            // Disabled again before cleaning, so a second tap cannot start a second clean of the
            // same groups.
            binding.btnClean.isEnabled = false
            binding.tvStatus.setText(R.string.garbage_cleaning)
            GarbageCleanManager.instance().clean(groups)
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) {
            startScan()
        } else {
            // The fragment version of requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Answers to any other request code are ignored here.
        if (requestCode != REQUEST_STORAGE) return
        // An empty result array, as when the request is interrupted, yields null and is treated as
        // a denial, showing the storage message.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startScan()
        else binding.tvStatus.setText(R.string.garbage_need_storage)
    }

    private fun startScan() {
        val manager = GarbageCleanManager.instance()
        // The listener is set before the scan starts, so results always have somewhere to go.
        manager.listener = this
        binding.tvStatus.setText(R.string.garbage_scanning)
        manager.scan()
    }

    override fun onScanFinished(groups: List<JunkGroup>) {
        this.groups = groups
        // Totals every group's size, selected or not; the button shows only the selected part.
        binding.tvSize.text = FileSizeUtil.format(groups.sumOf { it.size })
        binding.tvStatus.setText(if (groups.isEmpty()) R.string.garbage_nothing_found else R.string.garbage_found)
        // Each scan gets a new adapter. It receives updateCleanButton, so every check-box change
        // sums the selected size again.
        binding.recyclerView.adapter = JunkAdapter(groups, ::updateCleanButton)
        // Enabled even when nothing was found, so a tap then cleans an empty list.
        binding.btnClean.isEnabled = true
        updateCleanButton()
    }

    private fun updateCleanButton() {
        // Sums selectedSize over all groups, e.g. 120 MB selected in one group and 30 MB in
        // another give 150 MB before formatting.
        binding.btnClean.text = getString(R.string.garbage_clean_now, FileSizeUtil.format(groups.sumOf { it.selectedSize }))
    }

    override fun onCleanFinished(freed: Long) {
        // The fragment may already be detached when cleaning ends; in that case nothing is
        // started.
        val activity = activity ?: return
        CompleteActivity.start(
            activity,
            getString(R.string.garbage_clean_text),
            getString(R.string.garbage_clean_freed),
            FileSizeUtil.format(freed),
            CompleteRecommendType.GARBAGE_CLEAN,
            "event_trash_clean_finish_page_show",
            arguments?.getString("source"),
            "event_trash_clean_finish_page_close"
        )
        // Finishes the host activity, so going back from the completion page does not return to
        // this finished scan.
        activity.finish()
    }

    /** Category rows (tap to expand) with their files below; both carry a check box. */
    private class JunkAdapter(val groups: List<JunkGroup>, val onSelectionChanged: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds the groups whose files are shown; tapping a group row adds or removes it here and
         * then rebuilds the rows.
         */
        private val expanded = HashSet<JunkGroup>()
        /**
         * A flat list of the rows on screen: each group, followed by its files when it is
         * expanded. Because it mixes JunkGroup and JunkFile, each adapter position maps straight
         * to one row.
         */
        private val rows = ArrayList<Any>()

        init {
            rebuild()
        }

        /**
         * Also called from init, so the rows exist before the adapter is first attached.
         */
        private fun rebuild() {
            rows.clear()
            for (group in groups) {
                rows.add(group)
                if (group in expanded) rows.addAll(group.files)
            }
            // A full refresh is needed because expanding or collapsing a group changes both the
            // row count and the positions.
            notifyDataSetChanged()
        }

        override fun getItemCount() = rows.size

        /**
         * Type 0 is a group header and type 1 is a file row; onCreateViewHolder picks the view
         * class from this value.
         */
        override fun getItemViewType(index: Int) = if (rows[index] is JunkGroup) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == 0) CleanExpandItemView(parent.context) else CleanItemView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
            val view = holder.itemView
            if (view is CleanExpandItemView) {
                // Stores the group's index within groups, not the row index, because expanded
                // files shift the rows; the expand listener looks the group up by this index.
                view.position = groups.indexOf(rows[index])
                view.expandListener = ExpandListener { position, _ -> bindGroup(view, groups[position]) }
                view.onBindViewHolder(holder, index)
            } else if (view is CleanItemView) {
                val junk = rows[index] as JunkFile
                view.binding.tvName.text = junk.file.name
                view.binding.tvSize.text = FileSizeUtil.format(junk.size)
                view.binding.checkButton.isChecked = junk.selected
                // Even one file goes through select, so the group's check box and the button total
                // both refresh.
                view.setCheckClickListener { select(listOf(junk), (it as CheckBox).isChecked) }
            }
        }

        private fun bindGroup(view: CleanExpandItemView, group: JunkGroup) {
            view.binding.tvName.setText(group.type.titleRes)
            view.binding.tvSize.text = FileSizeUtil.format(group.size)
            // Checked only when every file is selected; a group with no files shows as checked,
            // because all over an empty list is true.
            view.binding.checkButton.isChecked = group.files.all { it.selected }
            view.binding.checkButton.setOnClickListener { select(group.files, (it as CheckBox).isChecked) }
            view.setOnClickListener {
                // remove returns false for a collapsed group, so this one line toggles: an
                // expanded group collapses and a collapsed one expands.
                if (!expanded.remove(group)) expanded.add(group)
                rebuild()
            }
        }

        private fun select(files: List<JunkFile>, selected: Boolean) {
            files.forEach { it.selected = selected }
            // A full refresh, so the group check boxes, which are derived from their files, redraw
            // along with the file rows.
            notifyDataSetChanged()
            onSelectionChanged()
        }
    }

    companion object {
        /**
         * The request code matched in onRequestPermissionsResult, so answers to other requests are
         * ignored.
         */
        private const val REQUEST_STORAGE = 1
    }
}

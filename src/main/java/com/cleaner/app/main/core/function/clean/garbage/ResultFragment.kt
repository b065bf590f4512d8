/*
 * Shows the freed byte count held by the activity-scoped CleanViewModel in the shared garbage
 * layout, turned into a finished screen. The file list is hidden and the button closes the host
 * activity.
 */
package com.cleaner.app.main.core.function.clean.garbage

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.main.feature.layout.databinding.FragmentGcLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.clean.CleanViewModel
import com.mars.library.function.utils.format.FileSizeUtil
import com.tordenix.server.ctskong.defender.R

/** The last clean's result (bytes freed), loaded by the host's [CleanViewModel]. */
class ResultFragment : BaseFragment<AppViewModel, FragmentGcLayoutBinding>() {
    override fun getLayoutId() = R.layout.fragment_gc_layout

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        // The view model is taken from the activity, so this fragment sees whatever the host
        // loaded. The value is read once, and a null (nothing posted yet) shows as 0.
        val freed = ViewModelProvider(requireActivity()).get(CleanViewModel::class.java).cleanedSize.value ?: 0L
        binding.tvSize.text = FileSizeUtil.format(freed)
        binding.tvStatus.setText(R.string.garbage_cleaned)
        binding.recyclerView.visibility = View.GONE
        binding.btnClean.setText(R.string.done)
        binding.btnClean.setOnClickListener { requireActivity().finish() }
    }
}

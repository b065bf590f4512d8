package com.tordenix.server.ctskong.defender.function.scan

import app.ui.main.feature.layout.databinding.FragmentAntiVirusLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.core.base.data.prefs.PrefsHolder
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.antivirus.AntiVirusActivity

/** Scans the installed apps one by one with progress, then shows the result page. */
class AntiVirusFragment : BaseFragment<AntiVirusViewModel, FragmentAntiVirusLayoutBinding>() {

    override fun getLayoutId() = R.layout.fragment_anti_virus_layout

    override fun getViewModelClass() = AntiVirusViewModel::class.java

    override fun initView() {
        viewModel.progress.observe(viewLifecycleOwner) { p ->
            val percent = p.scanned * 100 / p.total
            binding.tvProgress.text = "$percent%"
            binding.progressBar.progress = percent
            binding.tvScanCount.text = getString(R.string.anti_virus_scan_count, p.scanned, p.total)
            binding.tvScanApp.text = getString(R.string.anti_virus_scanning, p.appName)
        }
        viewModel.finished.observe(viewLifecycleOwner) {
            // AntiVirusActivity.start skips the scan for a while after this time.
            PrefsHolder.putLong("pre_anti_virus_time", System.currentTimeMillis())
            (requireActivity() as AntiVirusActivity).showFragment(VirusResultFragment())
        }
        viewModel.startScan(requireContext())
    }
}

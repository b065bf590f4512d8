/*
 * Builds the result screen once, in initView, from AntiVirusManager's threats list and
 * scannedCount. An empty list picks the safe icon and the no-virus text, and any other list puts
 * its size into the threats-found text. Tapping done passes that same result text on to the
 * completion page.
 */
package com.tordenix.server.ctskong.defender.function.scan

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.main.feature.layout.databinding.FragmentVirusResultLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.antivirus.AntiVirusManager
import com.mars.library.function.manager.CompleteRecommendType
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity

/** What the last scan found: the apps on the virus list, or that the phone is safe; done opens the completion page. */
class VirusResultFragment : BaseFragment<AppViewModel, FragmentVirusResultLayoutBinding>() {

    override fun getLayoutId() = R.layout.fragment_virus_result_layout

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        val manager = AntiVirusManager.instance
        val threats = manager.threats
        val result = if (threats.isEmpty()) getString(R.string.no_viruses_detected)
        else getString(R.string.anti_virus_threats_found, threats.size)
        binding.ivResult.setImageResource(if (threats.isEmpty()) R.drawable.ic_virus_safe else R.drawable.ic_virus_danger)
        binding.tvResult.text = result
        binding.tvScanned.text = getString(R.string.anti_virus_scanned_apps, manager.scannedCount)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = AntiVirusResultAdapter(threats)
        binding.btnDone.setOnClickListener {
            val activity = requireActivity()
            CompleteActivity.LAUNCHER.start(
                activity,
                getString(R.string.string_anti_virus),
                result,
                recommendType = CompleteRecommendType.ANTIVIRUS,
                logEvent = "event_antivirus_finish_page_show",
                source = arguments?.getString("source"),
                closeLogEvent = "event_antivirus_finish_page_close"
            )
            // Finishing after the start removes the scan screen, so back from the completion page
            // does not come here.
            activity.finish()
        }
    }
}

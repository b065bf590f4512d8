/*
 * Runs the power-saving screen. The activity-scoped view model fills a six-column grid and
 * disables the button while scanning. onResume loads the list only when usage access is granted;
 * otherwise the button becomes a shortcut to the usage-access settings. Tapping it with access
 * stops the apps and counts from 0 to 100 on the button for two seconds. At the end the save time
 * is recorded, PowerSavingActivity opens and the host finishes. A non-null animator marks that
 * saving has started, and it blocks reloads and repeated taps.
 */
package core.module.main.ui.page.function.power

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.client.core.module.main.function.memory.MemoryAppAdapter
import app.ui.main.feature.layout.databinding.PowerSaveLayoutBinding
import com.mars.library.function.memory.MemoryAccelerateViewModel
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.power.PowerSavingActivity
import core.base.app.function.power.PowerSaveManager
import core.base.app.function.power.PowerSavingViewModel
import util.view.ActivityUtils

/** Lists the apps that ran lately (they drain power); its button stops them, then the completion page opens. */
class PowerFragment : Fragment() {
    private lateinit var binding: PowerSaveLayoutBinding
    private lateinit var viewModel: PowerSavingViewModel
    private lateinit var adapter: MemoryAppAdapter
    private var animator: ValueAnimator? = null
    /**
     * Read on each access. With no arguments or no key it falls back to "home", which is both
     * logged and passed on to PowerSavingActivity.
     */
    private val source get() = arguments?.getString("source") ?: "home"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.power_save_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the fragment shares the instance with its host and the loaded
        // data outlives this view.
        viewModel = ViewModelProvider(requireActivity()).get(PowerSavingViewModel::class.java)
        adapter = MemoryAppAdapter(requireContext())
        binding.recyclerView.layoutManager = GridLayoutManager(context, 6)
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched afterwards. The count goes in as text: 5 apps give "5".
        viewModel.appList.observe(viewLifecycleOwner, Observer { apps ->
            adapter.setData(apps)
            binding.tvTitle.text = getString(R.string.power_apps_found, apps.size.toString())
        })
        // The title change only goes one way. When scanning ends, the title keeps the scanning
        // text until the app list observer replaces it.
        viewModel.scanState.observe(viewLifecycleOwner, Observer { scanning ->
            binding.btnSave.isEnabled = !scanning
            if (scanning) binding.tvTitle.setText(R.string.power_scanning)
        })
        binding.btnSave.setOnClickListener { save() }
        EventTracker.track("event_phone_battery_saving_page_show", "source", source)
    }

    override fun onResume() {
        super.onResume()
        // Once saving has started, a resume must not reload the list or overwrite the progress
        // text on the button.
        if (animator != null) return
        // Checked on every resume, so coming back from the usage-access settings with access
        // granted loads the list at once.
        if (MemoryAccelerateViewModel.hasUsageAccess(requireContext())) {
            binding.btnSave.setText(R.string.power_save_now)
            viewModel.loadMemoryAppInfo()
        } else {
            binding.tvTitle.setText(R.string.power_need_usage)
            binding.btnSave.setText(R.string.permission_to_settings)
        }
    }

    private fun save() {
        // Without access, the button acts as the settings shortcut whose label onResume set.
        if (!MemoryAccelerateViewModel.hasUsageAccess(requireContext())) {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            return
        }
        // A second tap during the count is ignored; the button is also disabled just below.
        if (animator != null) return
        EventTracker.track("event_phone_battery_saving_button_click")
        // The apps are stopped first. The animation that follows only displays progress over a
        // fixed length.
        viewModel.stopApps()
        binding.btnSave.isEnabled = false
        val saving = ValueAnimator.ofInt(0, 100)
        saving.duration = 2000
        // Each frame writes the current whole value into the progress string; a value of 50 gives
        // that string with "50".
        saving.addUpdateListener { binding.btnSave.text = getString(R.string.power_saving_progress, it.animatedValue.toString()) }
        saving.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The fragment may already be detached when the animation ends; then nothing
                // happens.
                val host = activity ?: return
                // Also skips a host that is finishing or destroyed, so the completion page opens
                // at most once.
                if (!ActivityUtils.isAlive(host)) return
                // Recorded only when the count completes, so PowerSaveManager does not treat an
                // interrupted save as done.
                PowerSaveManager.markSaved()
                PowerSavingActivity.launcher.start(host, source)
                host.finish()
            }
        })
        animator = saving
        saving.start()
    }

    override fun onDestroyView() {
        // Listeners go before cancel, because cancel ends the animation and would otherwise run
        // onAnimationEnd and navigate after the view is gone.
        animator?.removeAllListeners()
        animator?.cancel()
        super.onDestroyView()
    }
}

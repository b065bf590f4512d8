/*
 * Looks up the label of the package named in the arguments and puts it in both the title and the
 * content text. The action starts GarbageCleanActivity with source "outside", and both buttons
 * finish the host.
 */
package core.ui.app.module.main.feature.outside

import android.content.pm.PackageManager
import app.ui.main.feature.layout.databinding.OutsideDialogLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity

/** The clean pop-up for one app (argument "PackageName"): names the app and opens junk clean. */
class CleanDialogFragment : BaseFragment<AppViewModel, OutsideDialogLayoutBinding>() {
    override fun getLayoutId() = R.layout.outside_dialog_layout

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        val pm = requireContext().packageManager
        val appName = try {
            // A package that is not installed throws NameNotFoundException, so the unknown-app
            // text is used instead.
            pm.getApplicationLabel(pm.getApplicationInfo(arguments?.getString("PackageName") ?: "", 0))
        } catch (e: PackageManager.NameNotFoundException) {
            getString(R.string.outside_clean_unknown_app)
        }
        binding.tvTitle.text = appName
        binding.tvContent.text = getString(R.string.outside_clean_content, appName)
        binding.tvClose.setOnClickListener { activity?.finish() }
        binding.tvAction.setOnClickListener {
            // requireContext is read before finish, while the fragment is still attached.
            GarbageCleanActivity.start(requireContext(), "outside")
            activity?.finish()
        }
    }
}

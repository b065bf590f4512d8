/*
 * Uses the same layout as the per-app clean pop-up, but with fixed texts. The action opens
 * WxCleanActivity with source "outside" and then, like close, finishes the host.
 */
package core.ui.app.module.main.feature.outside

import android.content.Intent
import app.ui.main.feature.layout.databinding.OutsideDialogLayoutBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity

/** The WeChat clean pop-up outside the app: opens WeChat clean. */
class WxCleanDialogFragment : BaseFragment<AppViewModel, OutsideDialogLayoutBinding>() {
    override fun getLayoutId() = R.layout.outside_dialog_layout

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        binding.tvTitle.setText(R.string.wechat_clean_title)
        binding.tvContent.setText(R.string.outside_wx_content)
        binding.tvClose.setOnClickListener { activity?.finish() }
        binding.tvAction.setOnClickListener {
            // "outside" is the same source tag the per-app pop-up passes to junk clean.
            startActivity(Intent(requireContext(), WxCleanActivity::class.java).putExtra("source", "outside"))
            activity?.finish()
        }
    }
}

/*
 * Guide fragment whose only action opens NotificationAccessGuideActivity with the source it was
 * built with.
 */
package com.tordenix.server.ctskong.defender.function.clean.notification

import android.content.Intent
import app.ui.main.feature.layout.databinding.FragmentNotificationGuideBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R

/** Asks for notification access; the button leads to the listener settings through the guide. */
class NotificationCleanGuideFragment(private val source: String? = null) :
    BaseFragment<AppViewModel, FragmentNotificationGuideBinding>() {

    override fun getLayoutId() = R.layout.fragment_notification_guide

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        // Each click starts the guide activity and puts source as its extra. A null source, the
        // default, puts a null extra.
        binding.btnOpen.setOnClickListener {
            startActivity(Intent(requireContext(), NotificationAccessGuideActivity::class.java).putExtra("source", source))
        }
    }
}

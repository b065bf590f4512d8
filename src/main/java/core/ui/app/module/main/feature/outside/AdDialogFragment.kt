/*
 * Has no view of its own. On creation it hands its activity and the slot name from its arguments
 * to AppNavigator, with a FinishCallback for that activity.
 */
package core.ui.app.module.main.feature.outside

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator

/** The ad pop-up outside the app: shows the slot's ad, if any, then the pop-up closes. */
class AdDialogFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // With no arguments or no key, the slot name passed is empty.
        AppNavigator.show(activity, arguments?.getString("extra_ad_page_name") ?: "", FinishCallback(activity))
    }
}

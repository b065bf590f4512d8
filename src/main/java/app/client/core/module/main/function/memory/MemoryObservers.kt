/*
 * Four small classes connect the memory page's observed values and clicks to
 * MemoryAccelerateActivity. The app count updates the header title, the app list goes to the
 * activity's adapter, the scanning flag toggles the boost button, and the stop button opens the
 * stop dialog. Each one holds a strong reference to the activity.
 */
package app.client.core.module.main.function.memory

import android.view.View
import androidx.lifecycle.Observer
import com.mars.library.function.memory.MemoryAppInfo
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity

class CountObserver(private val activity: MemoryAccelerateActivity) : Observer<Int> {
    override fun onChanged(count: Int) {
        activity.updateHeaderTitle(count)
    }
}

class AppListObserver(private val activity: MemoryAccelerateActivity) : Observer<List<MemoryAppInfo>> {
    override fun onChanged(apps: List<MemoryAppInfo>) {
        // Does nothing while the activity's adapter is still null, so a list delivered before the
        // adapter exists is not shown.
        activity.adapter?.setData(apps)
    }
}

/** While scanning the boost button waits; once done it offers the boost. */
class ScanStateObserver(private val activity: MemoryAccelerateActivity) : Observer<Boolean> {
    override fun onChanged(scanning: Boolean) {
        // The enabled state is the inverse of scanning, so the button cannot be pressed during a
        // scan.
        activity.binding.boostButton.isEnabled = !scanning
        activity.binding.boostButton.setText(if (scanning) R.string.memory_scanning else R.string.boost_now)
    }
}

class StopClickListener(private val activity: MemoryAccelerateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showStopDialog()
    }
}

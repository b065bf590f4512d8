/*
 * Shows one of two fragments in a single container, chosen on every resume by whether notification
 * permission is enabled: the fragment tagged "collect" when it is, the one tagged "guide" when it
 * is not. Each fragment is looked up by tag before one is created, and the other is hidden in the
 * same transaction. The fragment on screen is stored in currentFragment. Back presses are first
 * offered to fragments that implement BackHandlingDialog; if none of them consumes it, a stop
 * confirmation dialog opens. Confirming that dialog finishes the activity, tracks a close event
 * for the current fragment, and shows the navigator page that initView preloaded.
 */
package com.tordenix.server.ctskong.defender.function.clean.notification

import androidx.fragment.app.Fragment
import com.core.lib.common.util.NotificationPermissionHelper
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.base.BackHandlingDialog
import app.ui.main.feature.layout.databinding.ActivityNotificationCleanBinding as NotificationCleanBinding
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback as NavigationCallback
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.mars.library.common.base.BaseActivity

class NotificationCleanActivity : BaseActivity<AppViewModel, NotificationCleanBinding>() {

  /**
   * These are refreshed from the fragment manager on each resume, so after recreation they point
   * at the restored instances instead of adding duplicates.
   */
  private var collectFragment: Fragment? = null
  private var guideFragment: Fragment? = null
  private var stopDialog: BaseDialog<*>? = null
  private var source: String? = null
  /**
   * Null until the first onResume picks a fragment; until then the back button does nothing.
   */
  private var currentFragment: Fragment? = null

  override fun onBackPressed() {
    var handled = false
    val fragments: List<Fragment> = supportFragmentManager.fragments
    if (fragments.isNotEmpty()) {
      for (fragment in fragments) {
        if (fragment is BackHandlingDialog) {
          // The non-short-circuit "or" still calls handleBackPressed on every dialog fragment
          // after one has returned true.
          handled = handled or fragment.handleBackPressed()
        }
      }
    }
    // The stop dialog appears only when no dialog fragment consumed the press.
    if (!handled) {
      showStopDialog()
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_notification_clean
  }

  override fun onDestroy() {
    super.onDestroy()
    // Dismissed here so a dialog that is still showing does not outlive the activity window.
    stopDialog?.dismiss()
  }

  override fun onResume() {
    super.onResume()
    // Because this check runs on every resume, returning after permission was granted swaps guide
    // for collect without a restart.
    if (NotificationPermissionHelper.isEnabled(this)) {
      binding.container.setBackgroundColor(resources.getColor(R.color.color_f6f6f6))
      collectFragment = supportFragmentManager.findFragmentByTag("collect")
      if (collectFragment == null) {
        val fragment = NotificationCollectFragment(source)
        collectFragment = fragment
        // A guide fragment added on an earlier resume, while permission was off, is hidden in the
        // same commit as the add.
        val guideFragment = supportFragmentManager.findFragmentByTag("guide")
        if (guideFragment != null) {
          val transaction = supportFragmentManager.beginTransaction()
          transaction.add(R.id.fragmentContainer, fragment, "collect")
          transaction.hide(guideFragment)
          transaction.commit()
        } else {
          val transaction = supportFragmentManager.beginTransaction()
          transaction.add(R.id.fragmentContainer, fragment, "collect")
          transaction.commit()
        }
      } else {
        // Reuses the existing fragment and hides guide if it exists, so only one fragment is
        // visible.
        supportFragmentManager.beginTransaction().show(collectFragment!!).apply { supportFragmentManager.findFragmentByTag("guide")?.let { hide(it) } }.commit()
      }
      currentFragment = collectFragment
    } else {
      binding.container.setBackgroundColor(resources.getColor(R.color.color_ffffff))
      // This mirrors the collect branch: it reuses or creates guide and hides collect.
      guideFragment = supportFragmentManager.findFragmentByTag("guide")
      if (guideFragment == null) {
        val fragment = NotificationCleanGuideFragment(source)
        guideFragment = fragment
        val collectFragment = supportFragmentManager.findFragmentByTag("collect")
        if (collectFragment != null) {
          val transaction = supportFragmentManager.beginTransaction()
          transaction.add(R.id.fragmentContainer, fragment, "guide")
          transaction.hide(collectFragment)
          transaction.commit()
        } else {
          val transaction = supportFragmentManager.beginTransaction()
          transaction.add(R.id.fragmentContainer, fragment, "guide")
          transaction.commit()
        }
      } else {
        supportFragmentManager.beginTransaction().show(guideFragment!!).apply { supportFragmentManager.findFragmentByTag("collect")?.let { hide(it) } }.commit()
      }
      currentFragment = guideFragment
    }
  }

  override fun initView() {
    // This key must match the one passed to AppNavigator.show in the confirm listener.
    AppNavigator.preload(this, "clean_notification_return_standalone")
    // source must be set before onResume creates a fragment, because it is passed only to the
    // constructor.
    source = intent.getStringExtra("source")
    binding.backButton.setOnClickListener {
      if (currentFragment != null) {
        showStopDialog()
      }
    }
  }

  /**
   * Each call builds a new dialog and overwrites stopDialog, so onDestroy dismisses only the most
   * recent one.
   */
  private fun showStopDialog() {
    val dialog = StopConfirmDialog(this)
    stopDialog = dialog
    dialog.setOnConfirmListener {
      EventTracker.track("event_clean_cancel_dialog_confirm_click")
      dialog.dismiss()
      this.finish()
      // The event name depends on the fragment type; if currentFragment is neither type it stays
      // empty and no close event is tracked.
      var eventName = ""
      val f = currentFragment
      if (f is NotificationCollectFragment) {
        eventName = "event_notificationbar_clean_page_close"
      } else if (f is NotificationCleanGuideFragment) {
        eventName = "event_notificationbar_clean_open_page_close"
      }
      if (eventName != null && eventName.isNotEmpty()) {
        EventTracker.track(eventName)
      }
      // Uses the same key that initView preloaded.
      AppNavigator.show(this, "clean_notification_return_standalone", NavigationCallback(this))
    }
    dialog.setOnCancelListener {
      EventTracker.track("event_clean_cancel_dialog_cancel_click")
      dialog.dismiss()
    }
    // The listeners are attached first, but show is skipped once the activity is finishing or
    // destroyed.
    if (!isFinishing && !isDestroyed) {
      dialog.show()
      EventTracker.track("event_clean_cancel_dialog_show")
    }
  }

  override fun getViewModelClass(): Class<AppViewModel> {
    return AppViewModel::class.java
  }
}

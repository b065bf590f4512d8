/*
 * Plays a cleaning animation and then hands off to the completion screen. A looping rotation runs
 * on the icon while the "size" intent extra counts down to zero. When the count ends, an 800 ms
 * cross-fade swaps the cleaning layout for the complete icon. That fade's end starts
 * CompleteActivity and finishes this activity. Every ValueAnimator goes into one list, so
 * onDestroy can stop the whole chain, and back presses show a stop confirmation dialog.
 */
package com.tordenix.server.ctskong.defender.function.clean.notification

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import core.sdk.ads.AdHolder
import com.core.lib.common.util.AnimatorCallbackListener
import com.core.lib.common.util.AnimatorEndAdapter
import com.mars.library.common.base.AppViewModel
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityNotificationCleaningBinding as NotificationCleaningBinding
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.mars.library.common.base.BaseActivity
import com.mars.library.common.utils.AnimationHelper
import com.mars.library.function.manager.CompleteRecommendType
import java.util.Objects

class NotificationCleaningActivity : BaseActivity<AppViewModel, NotificationCleaningBinding>() {

  companion object {
    const val STATE_IDLE = 0
  }

  private var loadingAnimation: Animation? = null
  private var stopDialog: BaseDialog<*>? = null
  /**
   * Both the countdown and the fade animator are added here so onDestroy can stop them.
   */
  private val animators = ArrayList<ValueAnimator>()

  /**
   * A new dialog is created on each press and replaces stopDialog.
   */
  override fun onBackPressed() {
    val dialog = StopConfirmDialog(this)
    stopDialog = dialog
    dialog.apply {
      setOnConfirmListener(StopConfirmListener(this, this@NotificationCleaningActivity))
      setOnCancelListener(StopCancelListener(this))
      show()
    }
    EventTracker.track("event_clean_cancel_dialog_show")
  }

  override fun onDestroy() {
    super.onDestroy()
    stopDialog?.dismiss()
    // Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
    // otherwise start the fade or launch CompleteActivity from a destroyed activity.
    animators.forEach { it.removeAllListeners(); it.cancel() }
    binding.adContainer.removeAllViews()
  }

  override fun getViewModelClass(): Class<AppViewModel> {
    return AppViewModel::class.java
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_notification_cleaning
  }

  override fun initView() {
    if (!isFinishing && !isDestroyed && !TextUtils.isEmpty("clean_notification_feed_native_express") && AppNavigator.isEnabled("clean_notification_feed_native_express")) {
      Objects.requireNonNull(AdHolder.sdk)
    }
    val source = intent.getStringExtra("source")
    // size defaults to 0 when the extra is missing, so the counter stays at 0 and goes straight to
    // the fade.
    val size = intent.getIntExtra("size", 0)
    Handler(mainLooper)

    loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.round_loop)
    binding.ivCleaning.startAnimation(loadingAnimation)

    val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
      binding.tvSize.text = animation.animatedValue.toString()
    }
    val endListener = object : AnimatorEndAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        binding.tvTitle.setText(R.string.string_成功加速)
        // The fade animator is kept in animators too, so a destroy during the fade cancels it
        // without launching CompleteActivity.
        animators += AnimationHelper.animateFloat(
          0f,
          1f,
          800L,
          ValueAnimator.AnimatorUpdateListener { animation ->
            binding.rlCleaning.alpha = 1f - (animation.animatedValue as Float)
            // At a value of 0.25 the cleaning layout is at alpha 0.75 and the complete icon at
            // 0.25, so the two alphas always sum to 1.
            binding.ivCleanComplete.alpha = animation.animatedValue as Float
          },
          object : AnimatorEndAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              // Sets full opacity explicitly before leaving, whatever value the last update frame
              // reached.
              binding.ivCleanComplete.alpha = 1f
              CompleteActivity.LAUNCHER.start(this@NotificationCleaningActivity, "\u901a\u77e5\u680f\u6e05\u7406", "\u6210\u529f\u6e05\u7406$size\u6761\u901a\u77e5", "", CompleteRecommendType.NOTIFICATION_CLEAN, "event_notificationbar_clean_finish_page_show", source, "event_notificationbar_clean_finish_page_close")
              // Finishing removes this screen, so back from the completion page does not return to
              // it.
              finish()
            }
          }
        )
      }
    }
    // Counts the cleaned size down to zero, then runs the completion animation
    val valueAnimator = ValueAnimator.ofInt(size, 0)
    valueAnimator.addUpdateListener(updateListener)
    valueAnimator.duration = 500L
    valueAnimator.addListener(AnimatorCallbackListener(valueAnimator, endListener))
    // This 1500 ms is the duration in effect at start; for example, size 30 counts 30 to 0 over
    // 1.5 seconds.
    valueAnimator.duration = 1500L
    valueAnimator.start()
    animators += valueAnimator
  }
}

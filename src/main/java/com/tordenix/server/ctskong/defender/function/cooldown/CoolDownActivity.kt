/*
 * Runs a timed phone cool-down screen. An integer animator counts 0 to 100 over ten seconds and
 * drives staged hint text while an animation view plays. Then a one-second crossfade swaps the
 * cooling images for the finish images, and when it ends the completion page opens and this
 * activity closes. initView sets up and starts the whole chain; the main animator's end also
 * records the finish time in prefs. onDestroy dismisses the stop dialog and strips both animators'
 * listeners so no callback touches the binding or launches pages after destruction.
 */
package com.tordenix.server.ctskong.defender.function.cooldown

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.TextUtils
import core.sdk.ads.AdHolder
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityCoolDownBinding as CoolDownBinding
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.thermal.CoolDownCancelListener
import com.tordenix.server.ctskong.defender.function.thermal.CoolDownConfirmListener
import com.mars.library.common.base.BaseActivity
import com.mars.library.common.utils.AnimationHelper
import com.mars.library.function.manager.CompleteRecommendType
import com.shared.lib.common.cooldown.CoolDownViewModel
import com.mars.library.function.dialog.BaseDialog
import com.core.base.data.prefs.PrefsHolder as PrefsHelper
import com.shared.lib.utils.helper.SimpleAnimatorListener
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects
import java.util.concurrent.TimeUnit

class CoolDownActivity : BaseActivity<CoolDownViewModel, CoolDownBinding>() {

    private var dialog: BaseDialog<*>? = null

    /**
     * Counts 0 to 100 over the 10000 ms set in initView, so each step is about 100 ms; the value
     * is used only to pick the hint text.
     */
    private val animator = ValueAnimator.ofInt(0, 100)

    /** The crossfade to the finish images; its end opens the completion page. */
    private var fade: ValueAnimator? = null

    override fun getViewModelClass(): Class<CoolDownViewModel> {
        return CoolDownViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cool_down
    }

    /**
     * Super is not called, so back only opens a fresh stop dialog, stored for onDestroy; what
     * confirm and cancel do lives in CoolDownConfirmListener and CoolDownCancelListener.
     */
    override fun onBackPressed() {
        val stopDialog = StopConfirmDialog(this)
        dialog = stopDialog
        stopDialog.setOnConfirmListener(CoolDownConfirmListener(stopDialog, this))
        stopDialog.setOnCancelListener(CoolDownCancelListener(stopDialog))
        if (!this.isFinishing && !this.isDestroyed) {
            stopDialog.show()
            EventTracker.track("event_clean_cancel_dialog_show")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start the fade and the completion page after destruction.
        animator.removeAllListeners()
        animator.cancel()
        // The fade's end listener launches the completion page, so it too is stripped before
        // cancelling.
        fade?.removeAllListeners()
        fade?.cancel()
        binding.container.removeAllViews()
    }

    override fun initView() {
        if (!this.isFinishing && !this.isDestroyed && !TextUtils.isEmpty("cool_temperature_feed_native_express") && AppNavigator.isEnabled("cool_temperature_feed_native_express")) {
            Objects.requireNonNull(AdHolder.sdk)
        }
        AppNavigator.preload(this, "cool_temperature_finish_standalone")
        // Captured by the fade's end listener and passed to the completion page; the same extra is
        // read again below for the event payload.
        val source = intent.getStringExtra("source");
        binding.animView.play()
        val jsonObject = JSONObject()
        val stringExtra = intent.getStringExtra("source")
        try {
            // putOpt ignores a null value, so when the extra is missing the event is sent with an
            // empty payload.
            jsonObject.putOpt("source", stringExtra)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_cool_down_page_show", jsonObject)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            // 分阶段设置不同的提示文字
            if (value <= 30) {
                binding.tvContent.text = getString(R.string.text_cool_down_first)
            } else if (value <= 60) {
                binding.tvContent.text = getString(R.string.text_cool_down_second)
            } else {
                binding.tvContent.text = getString(R.string.text_cool_down_third)
            }
        }
        animator.duration = 10000
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Clearing listeners here stops the end handler from running a second time, for
                // example when onDestroy later cancels the animator, so only one fade is ever
                // started.
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
                binding.animView.stop()
                binding.tvContent.text = getString(R.string.text_cool_down_over)
                // The fade value runs 0 to 1 over 1000 ms; at 0.25 the cool background and snow
                // sit at alpha 0.75 and the finish images at 0.25, so the two layers crossfade.
                fade = AnimationHelper.animateFloat(0f, 1f, 1000, {
                    binding.ivCoolBg.alpha = 1 - it.animatedValue as Float
                    binding.vSnow.alpha = 1 - it.animatedValue as Float
                    binding.ivFinishBg.alpha =  it.animatedValue as Float
                    binding.ivFinish.alpha =  it.animatedValue as Float
                }, object : SimpleAnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // Pins the finish images at full opacity before handing off to the
                        // completion page.
                        binding.ivFinishBg.alpha = 1f
                        binding.ivFinish.alpha = 1f
                        // The completion page receives the title and message strings, the
                        // recommend type, the show and close event names and the source captured
                        // earlier; finish then removes this activity.
                        CompleteActivity.LAUNCHER.start(this@CoolDownActivity, "手机降温", "手机降温完成", "", CompleteRecommendType.COOL_DOWN, "event_cool_down_finish_page_show", source, "event_cool_down_finish_page_close")
                        finish()
                    }
                })
                // Stores the wall-clock end time under "pre_cool_down_time". It is written as soon
                // as the main animation ends, before the fade completes.
                PrefsHelper.putLong("pre_cool_down_time", System.currentTimeMillis())
            }
        })
        animator.start()
    }

    companion object {
        private val HOUR = TimeUnit.HOURS.toMillis(6);
    }
}

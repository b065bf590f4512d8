/*
 * Runs a dust and water removal screen: the user picks a mode, then a tap routes the audio, plays
 * a raw sound at full volume, loops a vibration and moves a progress bar forward once a second.
 * Tapping tv_click2 again, or the screen stopping, ends the run through resetCleaning, which also
 * puts back the volumes, audio mode and speakerphone captured in initView. When the sound plays to
 * its end, the completion listener logs the result, opens CompleteActivity and finishes. The close
 * icon and Back both go through a confirm dialog that hands the exit to AppNavigator. initView
 * must run before any audio call, since audioManager is lateinit.
 */
package com.tordenix.server.ctskong.defender.function.ash

import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.view.View

import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity
import com.mars.library.common.base.BaseActivity

import org.json.JSONException
import org.json.JSONObject

import com.mars.library.common.base.AppViewModel
import com.mars.library.common.utils.ClickGuard
import app.ui.main.feature.layout.databinding.ActivityAshRemovalBinding as AshRemovalBinding
import com.mars.library.function.dialog.BaseDialog
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import app.main.core.module.feature.function.helper.WeakHandler
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback as ExitCallback
import com.mars.library.function.manager.CompleteRecommendType

class AshRemovalActivity : BaseActivity<AppViewModel, AshRemovalBinding>(), View.OnClickListener {

  /**
   * Read by startCleaning to pick the sound and by the completion listener to pick the result
   * type, and kept so onStop can redraw the same tab.
   */
  private var mode = 0 // 当前选中模式: 0 清灰, 1 排水
  private lateinit var audioManager: AudioManager
  private var stopDialog: BaseDialog<*>? = null // 退出弹窗

  private var cleaning = false // 是否正在播放清理音效和震动
  private var mediaPlayer: MediaPlayer? = null // 清理音效播放器
  /**
   * Set by setSpeakerOn; true means the earpiece route with speakerphone off.
   */
  private var speakerOn = false // 是否开启扬声器
  private var savedMusicVolume = 0 // 音乐音量备份
  private var savedCallVolume = 0 // 通话音量备份
  /**
   * Captured once in initView together with the two volumes, and written back by restoreAudio.
   */
  private var savedMode = AudioManager.MODE_NORMAL
  private var savedSpeakerphone = false
  private var vibrator: Vibrator? = null // 震动管理器

  /**
   * Taken from the launching intent's "source" extra, which may be absent and leave this null; it
   * goes into the page-show event and is passed on to CompleteActivity.
   */
  private var source: String? = ""

  /**
   * Ticks once a second on the main looper: each ASH_SCENE_MUSIC message copies the player's
   * position in milliseconds into the bar and posts itself again, so the loop ends only when
   * removeCallbacksAndMessages clears it. Example: with a 30000 ms sound the max is 30000, and
   * after five ticks the bar reads about 5000.
   */
  private val progressHandler: WeakHandler<AshRemovalActivity> =
    object : WeakHandler<AshRemovalActivity>(this, Looper.getMainLooper()) {
      override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // When the weak reference is cleared, the message is dropped without being posted again,
        // which ends the loop.
        val activity = activityRef.get() ?: return
        if (msg.what == ASH_SCENE_MUSIC) {
          if (activity.mediaPlayer != null) {
            activity.binding.progressBar.progress = activity.mediaPlayer!!.currentPosition
          }
          // Posted again even after completion has nulled the player; later ticks then skip the
          // bar update.
          activity.progressHandler.sendEmptyMessageDelayed(ASH_SCENE_MUSIC, 1000)
        }
      }
    }

  override fun getLayoutId(): Int = R.layout.activity_ash_removal

  override fun getViewModelClass(): Class<AppViewModel> = AppViewModel::class.java

  override fun initView() {
    source = intent.getStringExtra("source")
    val extraData = JSONObject()
    try {
      extraData.putOpt("source", source)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    EventTracker.track("event_clear_dust_page_show", extraData)
    binding.ivClose.setOnClickListener(this)
    binding.tvClick1.setOnClickListener(this)
    binding.tvClick2.setOnClickListener(this)
    binding.flLoudspeaker.setOnClickListener(this)
    binding.flPaishui.setOnClickListener(this)
    // Draws the default tab before any audio state is read; selectMode touches only views.
    selectMode(mode)
    vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
    audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
    savedMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    savedCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
    // Mode and speakerphone are kept as well; restoreAudio writes them back, while onDestroy
    // writes back only the two volumes.
    savedMode = audioManager.mode
    savedSpeakerphone = audioManager.isSpeakerphoneOn
    // 保存音乐和通话音量,便于结束后恢复

    AppNavigator.preload(this, "clean_dust_finish_standalone")
  }

  /**
   * Switches the tab highlight and which illustration and buttons show. Mode 0 shows both action
   * buttons, and mode 1 hides tv_click1 so only tv_click2 starts a run. Any other value stores the
   * mode but leaves the views as they were.
   */
  private fun selectMode(newMode: Int) {
    mode = newMode
    if (newMode == 0) {
      binding.tvLoudspeaker.setTextColor(Color.parseColor("#3264FB"))
      binding.viewLoudspeaker.visibility = View.VISIBLE
      binding.tvTelephoneReceiver.setTextColor(Color.parseColor("#99000000"))
      binding.viewTelephoneReceiver.visibility = View.GONE
      binding.ivShowTt.visibility = View.INVISIBLE
      binding.ivShowPs.visibility = View.INVISIBLE
      binding.ivShowYsq.visibility = View.VISIBLE
      binding.tvClick1.visibility = View.VISIBLE
      binding.tvClick2.visibility = View.VISIBLE
      binding.tvClick1.setText(R.string.text_loudspeaker_cleaning_start)
      binding.tvClick2.setText(R.string.text_loudspeaker_cleaning_new)
    } else if (newMode == 1) {
      binding.tvTelephoneReceiver.setTextColor(Color.parseColor("#3264FB"))
      binding.viewTelephoneReceiver.visibility = View.VISIBLE
      binding.tvLoudspeaker.setTextColor(Color.parseColor("#99000000"))
      binding.viewLoudspeaker.visibility = View.GONE
      binding.ivShowTt.visibility = View.INVISIBLE
      binding.ivShowPs.visibility = View.VISIBLE
      binding.ivShowYsq.visibility = View.INVISIBLE
      binding.tvClick1.visibility = View.INVISIBLE
      binding.tvClick2.visibility = View.VISIBLE
      binding.tvClick2.setText(R.string.text_telephone_receiver_cleaning_new)
    }
  }

  private fun setButtonsEnabled(enabled: Boolean) {
    // 切换两个按钮的可用状态,防止播放中误点
    binding.flLoudspeaker.setEnabled(enabled)
    binding.flPaishui.setEnabled(enabled)
  }

  override fun onClick(view: View) {
    when (view.id) {
      R.id.fl_loudspeaker -> {
        selectMode(0)
      }

      // Works as a start and stop toggle. In mode 0 it routes sound to the earpiece with
      // setSpeakerOn(true) and animates ivShowTt; in mode 1 it uses the loudspeaker and animates
      // ivShowPs.
      R.id.tv_click2 -> {
        if (ClickGuard.instance == null) {
          ClickGuard.instance = ClickGuard()
        }
        // A tap that the guard reports as a fast click is dropped before any state changes.
        if (ClickGuard.instance!!.isFastClick(view)) {
          return
        }
        // 播放中再次点击则停止清理
        if (cleaning) {
          resetCleaning()
          binding.tvCleaning.visibility = View.INVISIBLE
          binding.progressBar.visibility = View.INVISIBLE
          setButtonsEnabled(true)
          // Redraws the current tab so tv_click1 and the labels that startCleaning changed are
          // shown again.
          selectMode(mode)
          return
        }
        // startCleaning runs before setSpeakerOn, so playback begins first and the route is
        // switched just after.
        startCleaning()
        if (mode == 0) {
          EventTracker.track("event_clear_dust_earpiece_click")
          setSpeakerOn(true)
          binding.ivShowTt.startAnim()
        } else {
          EventTracker.track("event_clear_water_click")
          setSpeakerOn(false)
          binding.ivShowPs.startAnim()
        }
        binding.tvCleaning.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        setButtonsEnabled(false)
      }

      // Only starts a run. It is hidden while cleaning, and the !cleaning check covers a tap that
      // still arrives; it uses the loudspeaker route and the ivShowYsq animation.
      R.id.tv_click1 -> {
        if (ClickGuard.instance == null) {
          ClickGuard.instance = ClickGuard()
        }
        if (ClickGuard.instance!!.isFastClick(view)) {
          return
        }
        if (!cleaning) {
          EventTracker.track("event_clear_dust_speaker_click")
          setSpeakerOn(false) // 外放模式关闭听筒
          startCleaning()
          binding.tvCleaning.visibility = View.VISIBLE
          binding.progressBar.visibility = View.VISIBLE
          setButtonsEnabled(false)
          binding.ivShowYsq.startAnim()
        }
      }

      R.id.fl_paishui -> {
        selectMode(1)
      }

      R.id.iv_close -> {
        showStopDialog()
      }
      else -> {}
    }
  }

  /**
   * 开始播放清理音效和震动，并周期更新进度
   * */
  private fun startCleaning() {
    if (cleaning) return
    binding.tvClick1.visibility = View.INVISIBLE
    binding.tvClick2.text = "停止"
    cleaning = true
    // Mode 0 picks one raw sound and mode 1 the other; the choice stays fixed for the whole run.
    val musicResId = if (mode == 0) R.raw.kilo_3 else R.raw.kilo_2
    mediaPlayer = MediaPlayer.create(this, musicResId)
    mediaPlayer!!.setVolume(1.0f, 1.0f)
    mediaPlayer!!.start()
    // The duration in milliseconds becomes the bar's max, in the same unit as the currentPosition
    // values the handler writes.
    binding.progressBar.max = mediaPlayer!!.duration
    // Fires only when playback reaches its end. A run stopped through resetCleaning has already
    // released and nulled the player, so this listener is the only path that opens the result
    // page.
    mediaPlayer!!.setOnCompletionListener {
      if (mediaPlayer != null) {
        mediaPlayer!!.stop()
        mediaPlayer!!.release()
      }
      if (vibrator != null) vibrator!!.cancel()
      mediaPlayer = null
      var type = ""
      val data = JSONObject()
      // Result event type: in mode 0, speakerOn true logs earpiece and false logs speaker, both
      // with the same result text; mode 1 logs water.
      if (mode == 0) {
        // 清灰模式下根据扬声器开关记录类型
        if (speakerOn) {
          type = "手机清灰已完成"
          try {
            data.putOpt("type", "earpiece")
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        } else {
          type = "手机清灰已完成"
          try {
            data.putOpt("type", "speaker")
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
      } else {
        type = "手机排水已完成"
        try {
          data.putOpt("type", "water")
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      }
      EventTracker.track("event_clear_dust_finish_page_show", data)
      // Passes the screen title, the result text, the CLEAN_DUST recommend type, the original
      // source and the close-event name; finish follows so Back does not return here.
      CompleteActivity.LAUNCHER.start(
        this,
        "清灰排水",
        type,
        "",
        CompleteRecommendType.CLEAN_DUST,
        null,
        source,
        "event_clear_dust_finish_page_close"
      )
      finish()
    }
    // 循环震动
    vibrator!!.vibrate(longArrayOf(1000L, 2000L, 3000L, 4000L), 0)
    // 每秒更新进度
    progressHandler.sendEmptyMessageDelayed(ASH_SCENE_MUSIC, 1000)
  }

  /**
   * 设置扬声器/听筒模式，并将对应音量调到最大
   * */
  private fun setSpeakerOn(on: Boolean) {
    // Recorded so the completion listener can choose the event type.
    speakerOn = on
    // on=false raises the music stream to its max and turns speakerphone on with MODE_NORMAL.
    // on=true raises the voice-call stream, turns speakerphone off and enters
    // MODE_IN_COMMUNICATION, which sends sound to the earpiece.
    if (!on) {
      // 外放音量拉满
      audioManager.setStreamVolume(
        AudioManager.STREAM_MUSIC,
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
        0
      )
      // 扬声器模式
      audioManager.setSpeakerphoneOn(true)
      audioManager.mode = AudioManager.MODE_NORMAL
    } else {
      // 通话音量拉满
      audioManager.setStreamVolume(
        AudioManager.STREAM_VOICE_CALL,
        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
        0
      )
      // 听筒模式
      audioManager.setSpeakerphoneOn(false)
      audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
    }
  }

  /**
   * Final teardown: clears pending ticks, writes back both saved volumes, and releases any player
   * and vibration still held, even if onStop already reset the run.
   */
  override fun onDestroy() {
    super.onDestroy()
    if (stopDialog != null) stopDialog!!.dismiss()
    // 停止进度更新
    progressHandler.removeCallbacksAndMessages(null)
    // 恢复音量
    try {
      audioManager.setStreamVolume(
        AudioManager.STREAM_MUSIC,
        savedMusicVolume,
        0
      )
      audioManager.setStreamVolume(
        AudioManager.STREAM_VOICE_CALL,
        savedCallVolume,
        0
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
    if (mediaPlayer != null) {
      mediaPlayer!!.stop()
      mediaPlayer!!.release()
    }
    if (vibrator != null) vibrator!!.cancel()
    mediaPlayer = null
  }

  override fun onBackPressed() {
    showStopDialog()
  }

  /**
   * Leaving the screen, even briefly, cancels the run outright and restores audio; on return the
   * idle tab shows and the run does not resume.
   */
  override fun onStop() {
    super.onStop()
    resetCleaning()
    binding.tvCleaning.visibility = View.INVISIBLE
    binding.progressBar.visibility = View.INVISIBLE
    setButtonsEnabled(true)
    selectMode(mode)
  }

  /**
   * Undoes startCleaning in one place: stops all three animations, relabels tv_click2, clears
   * ticks, releases the player, cancels vibration, zeroes the bar and restores audio. With no run
   * active it only resets the labels, the bar and the audio.
   */
  private fun resetCleaning() {
    binding.ivShowYsq.stopAnim()
    binding.ivShowTt.stopAnim()
    binding.ivShowPs.stopAnim()
    binding.tvClick2.text = "立即清理"
    cleaning = false
    progressHandler.removeCallbacksAndMessages(null)
    if (mediaPlayer != null) {
      mediaPlayer!!.stop()
      mediaPlayer!!.release()
    }
    if (vibrator != null) {
      vibrator!!.cancel()
    }
    mediaPlayer = null
    binding.progressBar.progress = 0
    restoreAudio()
  }

  /** A stopped run, and leaving (onStop), give back the volumes, audio mode and speakerphone from before this screen. */
  private fun restoreAudio() {
    try {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0)
      audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedCallVolume, 0)
      audioManager.mode = savedMode
      audioManager.isSpeakerphoneOn = savedSpeakerphone
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Builds a new StopConfirmDialog on each call and keeps it in stopDialog so onDestroy can
   * dismiss it. Confirm logs two events and hands the exit to AppNavigator with an ExitCallback;
   * cancel only logs and dismisses.
   */
  private fun showStopDialog() {
    stopDialog = StopConfirmDialog(this)
    val stopConfirmDialog = stopDialog as StopConfirmDialog
    stopConfirmDialog.setOnConfirmListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        EventTracker.track("event_clear_dust_page_close")
        EventTracker.track("event_clean_cancel_dialog_confirm_click")
        stopConfirmDialog.dismiss()
        AppNavigator.show(
          this@AshRemovalActivity,
          "clean_dust_finish_standalone",
          ExitCallback(this@AshRemovalActivity)
        )
      }
    })
    stopConfirmDialog.setOnCancelListener {
      EventTracker.track("event_clean_cancel_dialog_cancel_click")
      stopConfirmDialog.dismiss()
    }

    // Nothing is shown on a finishing or destroyed activity, and the show event is logged only
    // when the dialog appears.
    if (!isFinishing && !isDestroyed) {
      stopConfirmDialog.show()
      EventTracker.track("event_clean_cancel_dialog_show")
    }
  }

  companion object {
    /**
     * The progress handler reacts only to this what value.
     */
    private const val ASH_SCENE_MUSIC = 0 // 音乐进度消息
    const val DEFAULT_MODE = 0 // 默认模式: 外放清灰
  }
}

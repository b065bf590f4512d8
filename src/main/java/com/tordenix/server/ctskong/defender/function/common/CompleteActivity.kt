/*
 * Shows the page that follows a finished feature: a title, one or two description lines ending in
 * a highlighted part, up to two randomly drawn recommendations for other features, and optional
 * finish and rating dialogs. Callers open it through start(), which packs the texts and a
 * CompleteRecommendType ordinal into the intent. initView reads them back, derives the three ad
 * slot names from that ordinal, records the current type in the set from
 * UsedCompletePageRecordManager, and fills the RecommendAdapter. A tap on a recommendation reaches
 * recommendListener, which tracks an event and either opens the feature directly or goes through
 * checkStoragePermissionAndOpen and launchRecommend. Back presses end in exitPage, which reopens
 * SplashActivity when the page was started with launchFromSplash and otherwise finishes.
 */
package com.tordenix.server.ctskong.defender.function.common

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.tordenix.server.ctskong.defender.App
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizationActivity
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizingActivity
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity
import com.tordenix.server.ctskong.defender.function.clean.notification.NotificationCleanActivity
import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity
import com.tordenix.server.ctskong.defender.function.cooldown.CoolDownActivity
import com.tordenix.server.ctskong.defender.function.main.SplashActivity
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity
import com.tordenix.server.ctskong.defender.function.power.PowerSavingActivity
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerActivity as VideoCleanActivity
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity as WiFiAccelerateActivity
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.manager.CompleteRecommendType
import com.mars.library.function.manager.UsedCompletePageRecordManager

import java.util.Objects
import java.util.Random

import org.json.JSONException
import org.json.JSONObject

import com.core.base.data.prefs.PrefsHolder as SpUtils
import app.base.core.mvvm.helper.RateHelper
import app.base.core.mvvm.viewmodel.CompleteViewModel
import com.mars.library.function.dialog.BaseDialog
import app.ui.main.feature.layout.databinding.ActivityCompleteBinding
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator as AdConfig
import com.tordenix.server.ctskong.defender.function.event.EventTracker as EventReporter
import app.defender.common.base.module.function.complete.OnRecommendClickListener
import app.defender.common.base.module.function.complete.PermissionCancelListener
import app.defender.common.base.module.function.complete.PermissionConfirmListener
import app.defender.common.base.module.function.complete.RecommendAdapter
import app.defender.common.base.module.function.complete.RecommendItem
import app.defender.common.base.module.function.dialog.FinishAdDialog
import app.defender.common.base.module.function.dialog.RateDialog
import com.app.main.module.common.ui.dialog.PermissionDialog as StoragePermissionDialog
import app.sdk.ad.AdListener
import core.sdk.ads.AdHolder
import timber.log.Timber
import androidx.appcompat.content.res.AppCompatResources as DrawableHelper
import util.view.ActivityUtils

/**
 * Fields are filled from the intent in initView and read later by the click listener, the back
 * handling, onStart and onDestroy.
 */
class CompleteActivity : BaseActivity<CompleteViewModel, ActivityCompleteBinding>() {
    /**
     * Holds the finish-ad dialog once built in onStart, so later onStart calls show the same
     * instance instead of building another.
     */
    private var presenter: BaseDialog<*>? = null
    /**
     * Type of the feature whose result is shown. It keeps that feature out of the recommendations
     * and selects the ad slot names. It stays NONE until initView reads the intent.
     */
    private var recommendType: CompleteRecommendType = CompleteRecommendType.NONE
    private var logEvent: String? = null
    private var mainHandler: Handler? = null
    private var adapter: RecommendAdapter? = null
    private var active = true
    /**
     * Gates the finish-dialog branch of onStart; it starts false.
     */
    private var showFinishAd: Boolean = false
    private var dialog: AlertDialog? = null
    /**
     * Copied from EXTRA_LAUNCH_SPLASH; when true, exitPage opens SplashActivity instead of
     * finishing.
     */
    private var launchSplash = false
    private var closeLogEvent: String? = null
    /**
     * Slot names chosen in initView from the recommendType ordinal. An empty string means the type
     * has no slot, and every check on that slot is skipped.
     */
    private var feedAdSlot = ""
    private var finishAdSlot = ""
    private var returnAdSlot = ""

    /**
     * Extra keys here must match between the putExtra calls in start() and the reads in initView.
     */
    companion object LAUNCHER {
        const val EXTRA_TITLE = "title"
        const val EXTRA_DESCRIBE = "describe"
        const val EXTRA_DESCRIBE_FOCUS = "describe_focus"
        const val EXTRA_DESCRIBE_SECOND = "describe2"
        const val EXTRA_DESCRIBE_FOCUS_SECOND = "describe_focus2"
        const val EXTRA_RECOMMEND_TYPE = "recommend_type"
        const val EXTRA_LOG_EVENT = "log_event"
        const val EXTRA_CLOSE_EVENT = "close_log_event"
        const val EXTRA_SOURCE = "source"
        /**
         * Action codes for launchRecommend. The three video codes are also forwarded as the "type"
         * extra, so their values are what the opened page receives.
         */
        const val ACTION_WX_CLEAN = 5
        const val ACTION_VIDEO_CLEAN = 16
        const val ACTION_DOU_YIN_CLEAN = 17
        const val ACTION_KUAI_SHOU_CLEAN = 18
        /**
         * Passed to StoragePermissionDialog.setRequestType in checkStoragePermissionAndOpen.
         */
        const val REQUEST_CODE_STORAGE = 2
        const val EXTRA_LAUNCH_SPLASH = "extra_launch_splash"

        /**
         * Builds and fires the intent for this page. The type travels as an ordinal, and NONE
         * means derive it from the caller: a call from CoolDownActivity that keeps the default
         * sends COOL_DOWN.ordinal. launchFromSplash decides what exitPage does later. The second
         * description line cannot be set through this method.
         */
        fun start(
            cxt: Context,
            title: String? = null,
            describe: String? = null,
            describeFocus: String? = null,
            recommendType: CompleteRecommendType = CompleteRecommendType.NONE,
            logEvent: String? = null,
            source: String? = null,
            closeLogEvent: String? = null,
            launchFromSplash: Boolean = false
        ) {
            val intent = Intent(cxt, CompleteActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_DESCRIBE, describe)
            intent.putExtra(EXTRA_DESCRIBE_FOCUS, describeFocus)
            intent.putExtra(EXTRA_RECOMMEND_TYPE,
                if (recommendType == CompleteRecommendType.NONE) getRecommendType(
                    cxt) else recommendType.ordinal)
            intent.putExtra(EXTRA_LOG_EVENT, logEvent)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_CLOSE_EVENT, closeLogEvent)
            intent.putExtra(EXTRA_LAUNCH_SPLASH, launchFromSplash)
            // NEW_TASK lets cxt be a non-Activity context such as the application. CLEAR_TOP
            // closes any activities above an existing instance of this page in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            cxt.startActivity(intent)
        }

        /**
         * Maps the caller's runtime class to a type ordinal. The branches are tested in order, and
         * any other context, the application context included, yields NONE.ordinal.
         * VideoCleanActivity maps to KUAI_SHOU.
         */
        fun getRecommendType(context: Context): Int {
            val i: Int
            when (context) {
                is WxCleanActivity -> {
                    i = CompleteRecommendType.WX_CLEAN.ordinal
                }
                is VideoCleanActivity -> {
                    i = CompleteRecommendType.KUAI_SHOU.ordinal
                }
                is WiFiAccelerateActivity -> {
                    i = CompleteRecommendType.WIFI_ACCELERATE.ordinal
                }
                is CoolDownActivity -> {
                    i = CompleteRecommendType.COOL_DOWN.ordinal
                }
                is BatteryOptimizingActivity -> {
                    i = CompleteRecommendType.BATTERY_OPTIMIZING.ordinal
                }
                is MemoryAccelerateActivity -> {
                    i = CompleteRecommendType.MEMORY_ACCELERATE.ordinal
                }
                is GarbageCleanActivity -> {
                    i = CompleteRecommendType.GARBAGE_CLEAN.ordinal
                }
                else -> {
                    i = CompleteRecommendType.NONE.ordinal
                }
            }
            return i
        }
    }

    override fun getViewModelClass(): Class<CompleteViewModel> {
        return CompleteViewModel::class.java
    }

    override fun getLayoutId() = 2131492904

    /**
     * Reads the extras into fields and views, computes the ad slot names, builds the
     * recommendation list and bumps the clean-up counter. The recommendation step relies on
     * recommendType, so the intent block must run first.
     */
    override fun initView() {
        val drawableSize =
            resources.getDimension(2131165355).toInt()
        val drawable: Drawable? = DrawableHelper.getDrawable(this, 2131230862)
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so the bounds are
        // set to a square of the dimension size first. A missing drawable leaves the start slot
        // empty.
        drawable?.setBounds(0, 0, drawableSize, drawableSize)
        binding.tvBack.setCompoundDrawablesRelative(drawable, null, null, null)

        intent?.run {
            val title = getStringExtra(EXTRA_TITLE)
            var describe: CharSequence? = getStringExtra(EXTRA_DESCRIBE)
            val describeFocus = getStringExtra(EXTRA_DESCRIBE_FOCUS)
            var describeSecond: CharSequence? = getStringExtra(EXTRA_DESCRIBE_SECOND)
            val describeFocusSecond = getStringExtra(EXTRA_DESCRIBE_FOCUS_SECOND)
            // A missing extra reads as 0, which indexes values()[0]. A value outside the enum's
            // range makes the values() lookup throw ArrayIndexOutOfBoundsException.
            val type = getIntExtra(EXTRA_RECOMMEND_TYPE, 0)
            launchSplash = this@CompleteActivity.intent.getBooleanExtra(EXTRA_LAUNCH_SPLASH, false)
            binding.tvBack.text = title
            recommendType = CompleteRecommendType.values()[type]
            // The current type goes into the used set before the draw, which keeps it out of the
            // picks below. The contains check stops a duplicate from being added.
            val usedRecommendType = UsedCompletePageRecordManager.getInstance()
            if (!usedRecommendType.getUsedTypes().contains(recommendType)) {
                usedRecommendType.getUsedTypes().add(recommendType)
            }
            // The slot names are keyed by ordinal, so reordering CompleteRecommendType changes
            // which slot a type gets. Ordinals with no branch (0, 15, 17 and anything above 18)
            // get an empty name. Ordinals 7 and 14 share their feed, finish and return slots.
            feedAdSlot = when (recommendType.ordinal) {
                1 -> "clean_wechat_feed_native_express"
                2 -> "clean_douying_feed_native_express"
                3 -> "clean_kuaishou_feed_native_express"
                4 -> "wifi_boost_feed_native_express"
                5 -> "cool_temperature_feed_native_express"
                6 -> "battery_opt_feed_native_express"
                7 -> "super_boost_feed_native_express"
                8 -> "antivirus_feed_native_express"
                9 -> "clean_dust_feed_native_express"
                10 -> "onekey_boost_feed_native_express"
                11 -> "clean_garbage_feed_native_express"
                12 -> "clean_video_feed_native_express"
                13 -> "save_power_feed_native_express"
                14 -> "super_boost_feed_native_express"
                16 -> "clean_notification_feed_native_express"
                18 -> "wifi_channel_native_express"
                else -> ""
            }
            // Uses the same ordinal keys as feedAdSlot; it is checked only in the ad block at the
            // end of initView.
            finishAdSlot = when (recommendType.ordinal) {
                1 -> "clean_wechat_finish_standalone"
                2 -> "clean_douyin_finish_standalone"
                3 -> "clean_kuaishou_finish_standalone"
                4 -> "wifi_boost_finish_standalone"
                5 -> "cool_temperature_finish_standalone"
                6 -> "battery_opt_finish_standalone"
                7 -> "super_boost_finish_standalone"
                8 -> "antivirus_finish_standalone"
                9 -> "clean_dust_finish_standalone"
                10 -> "onekey_boost_finish_standalone"
                11 -> "clean_garbage_finish_standalone"
                12 -> "clean_video_finish_standalone"
                13 -> "save_power_finish_standalone"
                14 -> "super_boost_finish_standalone"
                16 -> "clean_notification_finish_standalone"
                18 -> "wifi_channel_finish_standalone"
                else -> ""
            }
            // Uses the same ordinal keys; it is read only by onBackPressed.
            returnAdSlot = when (recommendType.ordinal) {
                1 -> "clean_wechat_return_standalone"
                2 -> "clean_douyin_return_standalone"
                3 -> "clean_kuaishou_return_standalone"
                4 -> "wifi_boost_return_standalone"
                5 -> "cool_temperature_return_standalone"
                6 -> "battery_opt_return_standalone"
                7 -> "super_boost_return_standalone"
                8 -> "antivirus_return_standalone"
                9 -> "clean_dust_return_standalone"
                10 -> "onekey_boost_return_standalone"
                11 -> "clean_garbage_return_standalone"
                12 -> "clean_video_return_standalone"
                13 -> "save_power_return_standalone"
                14 -> "super_boost_return_standalone"
                16 -> "clean_notification_return_standalone"
                18 -> "wifi_channel_return_standalone"
                else -> ""
            }

            // The focus text is appended after a space, and both spans cover exactly its
            // characters. Example: describe "Cleaned" and focus "120MB" give "Cleaned 120MB",
            // length 13, so the spans run from 13 - 5 = 8 to 13.
            if (!TextUtils.isEmpty(describe)) {
                // TextUtils.isEmpty is true for null, so describeFocus is non-null once this
                // branch is reached.
                if (!TextUtils.isEmpty(describeFocus)) {
                    describe = SpannableString("$describe $describeFocus")
                    describe.setSpan(ForegroundColorSpan(resources.getColor(2131099698)),
                        describe.length - describeFocus!!.length,
                        describe.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    describe.setSpan(AbsoluteSizeSpan(
                        resources.getDimensionPixelSize(2131165669)),
                        describe.length - describeFocus.length,
                        describe.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                // With an empty describe, tvContent keeps whatever text the layout gives it.
                binding.tvContent.text = describe
            }
            // Same highlighting as the first line. It runs only for intents that carry
            // EXTRA_DESCRIBE_SECOND, which start() never puts.
            if (!TextUtils.isEmpty(describeSecond)) {
                if (!TextUtils.isEmpty(describeFocusSecond)) {
                    describeSecond = SpannableString("$describeSecond $describeFocusSecond")
                    describeSecond.setSpan(ForegroundColorSpan(resources.getColor(2131099698)),
                        describeSecond.length - describeFocusSecond!!.length,
                        describeSecond.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                    describeSecond.setSpan(AbsoluteSizeSpan(
                        resources.getDimensionPixelSize(2131165669)),
                        describeSecond.length - describeFocusSecond.length,
                        describeSecond.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                // tvContent2 is made visible only when a second line is present.
                binding.tvContent2.visibility = View.VISIBLE
                binding.tvContent2.text = describeSecond
            }
            logEvent = getStringExtra(EXTRA_LOG_EVENT)
            // The show event is tracked on each initView. putOpt does nothing for a null source,
            // so the key is then left out of the parameters.
            getStringExtra(EXTRA_LOG_EVENT)?.let { event ->
                val param = JSONObject()
                val source = getStringExtra(EXTRA_SOURCE)
                try {
                    param.putOpt("source", source)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                EventReporter.track(event, param)
            }
            // Tracked in onDestroy.
            closeLogEvent = getStringExtra(EXTRA_CLOSE_EVENT)
        }
        mainHandler = Handler(Looper.getMainLooper())
        // The back text routes to onBackPressed, so it shares the return-slot handling.
        binding.tvBack.setOnClickListener { onBackPressed() }
        adapter = RecommendAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Recommendations are built only for types other than NOTIFICATION_CLEAN, NONE and
        // BATTERY_OPTIMIZING. For those three types the adapter stays empty and no click listener
        // is set.
        if (recommendType != CompleteRecommendType.NOTIFICATION_CLEAN && recommendType != CompleteRecommendType.NONE &&
            recommendType != CompleteRecommendType.BATTERY_OPTIMIZING) {
            val normalRecommendList = mutableListOf<RecommendItem>()
            var isInstalledWechat = false
            packageManager?.run {
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which is how this check arrives at false.
                    packageManager.getPackageInfo("com.tencent.mm", 0)
                    isInstalledWechat = true
                } catch (e: PackageManager.NameNotFoundException) {
                    isInstalledWechat = false
                }
            }

            // The candidate list holds five to seven items. The first depends on the package check
            // and the second on App.hideWifiAccelerate; the other five are always added.
            if (isInstalledWechat) {
                normalRecommendList.add(RecommendItem(2131231173,
                    // wechat_clean_title
                    resources.getString(2131821571),
                    resources.getString(2131820728),
                    // clean_now_complete
                    resources.getString(2131820694),
                    CompleteRecommendType.WX_CLEAN
                ))
            }
            if (!App.hideWifiAccelerate) {
                normalRecommendList.add(RecommendItem(2131231061,
                    // wifi_accelerate
                    resources.getString(2131821605),
                    resources.getString(2131820725),
                    // speed_up_now_complete
                    resources.getString(2131821446),
                    CompleteRecommendType.WIFI_ACCELERATE))
            }
            normalRecommendList
                .add(RecommendItem(2131231171,
                    // video_clean
                    resources.getString(2131821557),
                    // video_clean_content
                    resources.getString(2131821558),
                    // clean_now_complete
                    resources.getString(2131820694),
                    CompleteRecommendType.VIDEO_CLEAN))

            normalRecommendList.add(RecommendItem(2131231098,
                resources.getString(2131821185),
                resources.getString(2131821179),
                // clean_now_complete
                resources.getString(2131820694),
                CompleteRecommendType.NOTIFICATION_CLEAN))
            normalRecommendList
                .add(RecommendItem(2131230946,
                    // save_power_title
                    resources.getString(2131821359),
                    // save_power_content
                    resources.getString(2131821358),
                    // optimize_now_complete
                    resources.getString(2131821209),
                    CompleteRecommendType.POWER_SAVE))

            //待机优化
            normalRecommendList
                .add(RecommendItem(2131231100,
                    // battery_optimization
                    resources.getString(2131820645),
                    resources.getString(2131820722),
                    // testing_now_complete
                    resources.getString(2131821497),
                    CompleteRecommendType.BATTERY_OPTIMIZING))

            normalRecommendList.add(RecommendItem(2131231154,
                // memory_boost
                resources.getString(2131821070),
                resources.getString(2131820723),
                // clean_now_complete
                resources.getString(2131820694),
                CompleteRecommendType.MEMORY_ACCELERATE))

            // Picks at most two recommendations by random draws. The loop stops when every candidate
            // type is used, when two items are picked, or when the draw budget
            // runs out. The budget is six draws per candidate, so seven candidates allow 42 draws.
            // A draw is skipped if it was already picked, matches the current page's type, or is
            // in the used set. The list can end up with zero, one or two items.
            val usedRecommendType = UsedCompletePageRecordManager.getInstance()
            val tempRecommendList = mutableListOf<RecommendItem>()
            // With neither conditional item present, five candidates give a budget of 30 draws.
            var maxLoopTime = normalRecommendList.size * 6
            val value = Random()
            // NONE is no feature page, so it is dropped from the used set; it is never a
            // candidate.
            usedRecommendType.getUsedTypes().remove(CompleteRecommendType.NONE)
            // Pick up to two random items that are neither the current type nor already used
            while (normalRecommendList.any { !usedRecommendType.getUsedTypes().contains(it.type) }) {
                val randomIndex = value.nextInt(normalRecommendList.size)
                val recommendGot: RecommendItem = normalRecommendList[randomIndex]
                maxLoopTime--
                if (maxLoopTime <= 0) break
                // A repeated index yields the same object, which contains finds, so that draw is
                // skipped.
                if (tempRecommendList.contains(recommendGot)) continue
                if (recommendType == recommendGot.type) continue
                if (usedRecommendType.getUsedTypes().contains(recommendGot.type)) continue
                tempRecommendList.add(recommendGot)
                if (tempRecommendList.size >= 2) break
            }
            // The adapter's list is replaced as a whole, and notifyDataSetChanged redraws every
            // row.
            adapter?.let {
                it.items.clear()
                it.items.addAll(tempRecommendList)
                it.notifyDataSetChanged()
            }
            // The listener is attached only in this branch, so pages without recommendations have
            // none.
            adapter?.listener = recommendListener
        }
        // With an enabled slot, AdHolder.sdk must be non-null; requireNonNull throws
        // NullPointerException otherwise. The same holds for the feed slot and for
        // finish_news_content, which is checked whatever the type.
        if (!TextUtils.isEmpty(finishAdSlot) && AdConfig.isEnabled(finishAdSlot)) {
            Objects.requireNonNull(AdHolder.sdk)
        }
        if (!TextUtils.isEmpty(feedAdSlot) && AdConfig.isEnabled(feedAdSlot)) {
            Objects.requireNonNull(AdHolder.sdk)
        }
        if (AdConfig.isEnabled("finish_news_content")) {
            Objects.requireNonNull(AdHolder.sdk)
            Timber.d("curry  loader null  ")
        }
        // Counts the finish-page shows that carry this log event. onStart offers the rating dialog
        // only while the stored count is 2, 3 or 4.
        if (logEvent != null && "event_accelerae_finish_page_show" == logEvent) {
            val count = SpUtils.getPreferences().getInt("module_clean_up_count", 0)
            Timber.d(logEvent + " " + count)
            val currentTimes = SpUtils.getPreferences().edit()
            currentTimes.putInt("module_clean_up_count", count + 1)
            // commit writes synchronously, so any later read sees the new count.
            currentTimes.commit()
        }
    }

    private val placeholderListener = object : AdListener() {}

    /**
     * Handles taps on recommended items. Each case tracks a click event with source "finish_page".
     * The storage-based features go through checkStoragePermissionAndOpen, and the others start
     * their activity directly.
     */
    private val recommendListener = object : OnRecommendClickListener() {
        override fun onItemClick(item: RecommendItem?) {
            // A null item is ignored, and nothing is tracked for it.
            if (item == null) {
                return
            }
            val param = JSONObject()
            try {
                param.putOpt("source", "finish_page")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The dispatch is keyed by ordinal like the slot names. Ordinals without a branch do
            // nothing, not even tracking an event.
            when (item.type.ordinal) {
                1 -> {
                    EventReporter.track("event_wechat_clean_click", param)
                    // This page finishes later, inside launchRecommend, once the storage check
                    // passes; checkStoragePermissionAndOpen itself does not finish it.
                    checkStoragePermissionAndOpen(this@CompleteActivity,
                        ACTION_WX_CLEAN)
                }
                2 -> {
                    EventReporter.track("event_douyin_clean_click", param)
                    checkStoragePermissionAndOpen(this@CompleteActivity,
                        ACTION_DOU_YIN_CLEAN)
                }
                3 -> {
                    EventReporter.track("event_kuaishou_clean_click", param)
                    checkStoragePermissionAndOpen(this@CompleteActivity,
                        ACTION_KUAI_SHOU_CLEAN)
                }
                4 -> {
                    EventReporter.track("event_network_acceleration_click", param)
                    WiFiAccelerateActivity.start(this@CompleteActivity,
                        source = "finish_page")
                    exitPage()
                }
                // Unlike the other direct launches, this case does not call exitPage, so the page
                // stays open behind BatteryOptimizationActivity.
                6 -> {
                    EventReporter.track("event_battery_optimization_click", param)
                    BatteryOptimizationActivity.LAUNCHER(this@CompleteActivity,
                        "finish_page")
                }
                7 -> {
                    EventReporter.track("event_powerful_acceleration_click", param)
                    MemoryAccelerateActivity.launch(this@CompleteActivity,
                        "finish_page")
                    exitPage()
                }
                12 -> {
                    EventReporter.track("event_video_clean_click", param)
                    checkStoragePermissionAndOpen(this@CompleteActivity,
                        ACTION_VIDEO_CLEAN)
                }
                13 -> {
                    PowerSavingActivity.launcher.start(this@CompleteActivity,
                        "finish_page")
                    EventReporter.track("event_phone_battery_saving_click", param)
                    exitPage()
                }
                16 -> {
                    // Uses a plain intent carrying the same "source" extra that the other
                    // launchers receive as an argument.
                    startActivity(Intent(this@CompleteActivity, NotificationCleanActivity::class.java).apply {
                        putExtra("source", "finish_page")
                    })
                    EventReporter.track("event_notificationbar_clean_click", param)
                    exitPage()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Replaces the default back handling without calling super. Every branch ends in exitPage; an
     * enabled return slot also requires a non-null AdHolder.sdk.
     */
    override fun onBackPressed() {
        if (!TextUtils.isEmpty(returnAdSlot)) {
            if (AdConfig.isEnabled(returnAdSlot)) {
                Objects.requireNonNull(AdHolder.sdk)
                exitPage()
            } else {
                exitPage()
            }
        } else {
            exitPage()
        }
    }

    /**
     * Tracks the close event if one was passed and dismisses a still-showing dialog so its window
     * is not leaked. It then clears binding.container after super.onDestroy.
     */
    override fun onDestroy() {
        if (!TextUtils.isEmpty(closeLogEvent)) {
            EventReporter.track(closeLogEvent ?: return)
        }
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        super.onDestroy()
        binding.container.removeAllViews()
    }

    /**
     * Opens the feature page for an ACTION_ code and then finishes this page, even for an unknown
     * code. The three video codes open the same activity and differ only in the "type" extra;
     * ACTION_DOU_YIN_CLEAN, for example, sends type 17.
     */
    fun launchRecommend(action: Int) {
        when (action) {
            ACTION_WX_CLEAN -> {
                startActivity(Intent(this, WxCleanActivity::class.java).apply {
                    putExtra("source", "finish_page")
                })
            }
            ACTION_VIDEO_CLEAN -> {
                startActivity(Intent(this, VideoCleanActivity::class.java).apply {
                    putExtra("media_type", "media_type_video")
                    putExtra("type", action)
                    putExtra("source", "finish_page")
                })
            }
            ACTION_KUAI_SHOU_CLEAN -> {
                startActivity(Intent(this, VideoCleanActivity::class.java).apply {
                    putExtra("media_type", "media_type_video")
                    putExtra("type", action)
                    putExtra("source", "finish_page")
                })
            }
            ACTION_DOU_YIN_CLEAN -> {
                startActivity(Intent(this, VideoCleanActivity::class.java).apply {
                    putExtra("media_type", "media_type_video")
                    putExtra("type", action)
                    putExtra("source", "finish_page")
                })
            }
            else -> {
            }
        }
        // This calls finish() rather than exitPage, so launchSplash has no effect on this path.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant is checked again with checkSelfPermission instead of reading grantResults.
        // Below API 23 the permission is granted at install, so the check is skipped there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
                App.app,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // requestCode is passed on as the action. A request made with one of the ACTION_ codes
            // opens that page, while code 2 (REQUEST_CODE_STORAGE) matches no branch and only
            // finishes.
            launchRecommend(requestCode)
        } else {
            // A denied permission leaves the page without opening anything.
            exitPage()
        }
    }

    /**
     * Shared exit used by back presses, denied permissions and most recommendation taps.
     */
    fun exitPage() {
        if (launchSplash) {
            startActivity(Intent(this, SplashActivity::class.java).apply {
                // This branch starts SplashActivity with NEW_TASK and does not call finish() on
                // this activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } else {
            finish()
        }
    }

    /**
     * Runs each time the page becomes visible again, so its dialogs can appear more than once.
     */
    override fun onStart() {
        super.onStart()
        if (active) {
            Timber.d("onStart()")
            var interstitialAdShowed = false
            if (showFinishAd) {
                // The finish dialog is skipped only for the accelerate log event when the user has
                // already rated. Both of its buttons finish the page.
                if (logEvent == null || "event_accelerae_finish_page_show" != logEvent ||
                    !RateHelper.hasRated(this)) {
                    if (presenter == null) {
                        val finishDialog = FinishAdDialog(this)
                        presenter = finishDialog
                        finishDialog.binding.btnConfirm.setOnClickListener { finish() }
                        finishDialog.binding.btnClose.setOnClickListener { finish() }
                    }
                    // Showing a dialog on a finishing or destroyed activity fails with a window
                    // token error, so the show is skipped then.
                    if (!isFinishing && !isDestroyed) {
                        presenter?.show()
                    }
                }
                // This is set even when the dialog was not shown, so the rating path never runs
                // once showFinishAd is true.
                interstitialAdShowed = true
            }
            if (!interstitialAdShowed) {
                // The rating path runs only for the accelerate log event and only while the user
                // has not rated.
                if (logEvent == null || "event_accelerae_finish_page_show" != logEvent ||
                    RateHelper.hasRated(this)) {
                    return
                }
                val currentTimes = SpUtils.getPreferences().getInt(
                    "module_clean_up_count", 0)
                // Values 2, 3 and 4 show the dialog; 0, 1 and anything from 5 on do not. A new
                // RateDialog is built on each qualifying onStart.
                if (currentTimes == 2 || currentTimes == 3 || currentTimes == 4) {
                    var rateDialog: RateDialog? = null
                    val presenter = RateDialog(this)
                    rateDialog = presenter
                    // The listeners capture rateDialog, so either button dismisses this dialog
                    // instance.
                    presenter.binding.btnCancel.setOnClickListener { rateDialog?.dismiss() }
                    presenter.binding.btnOk.setOnClickListener { rateDialog?.dismiss() }
                    if (!isFinishing && !isDestroyed) rateDialog?.show()
                }
            }
        }
    }

    /**
     * Opens a storage-based feature, or asks for WRITE_EXTERNAL_STORAGE first. It does nothing
     * when ActivityUtils.isAlive returns false. When the permission is already held, the call goes
     * straight to launchRecommend, which finishes the page.
     */
    private fun checkStoragePermissionAndOpen(completeActivity: CompleteActivity,
        action: Int) {
        if (ActivityUtils.isAlive(completeActivity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(App.app,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                completeActivity.launchRecommend(action)
            } else {
                val permissionHelper = StoragePermissionDialog(completeActivity)
                permissionHelper.setRequestType(REQUEST_CODE_STORAGE)
                // 判断是否勾选禁止后不再询问
                val showRequestPermission =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.shouldShowRequestPermissionRationale(
                        completeActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // has_sd_requested is read from the "permissions" preferences and defaults to
                // false.
                val sf = App.app
                    .getSharedPreferences("permissions",
                        Context.MODE_PRIVATE)
                val hasSdRequested: Boolean =
                    sf.getBoolean("has_sd_requested", false)
                // The flag is true only when has_sd_requested is true and the platform reports
                // that no rationale should be shown. A first request, with has_sd_requested still
                // false, gives false.
                permissionHelper.setRationale(!showRequestPermission && hasSdRequested)
                permissionHelper.setOnCancel(PermissionCancelListener(permissionHelper))
                // The confirm listener receives the same flag, the action to open and the dialog,
                // so its handling matches what the dialog was told.
                val callback = PermissionConfirmListener(completeActivity,
                    !showRequestPermission && hasSdRequested,
                    action,
                    permissionHelper)
                permissionHelper.setOnConfirm(callback)
                permissionHelper.show()
            }
        }
    }
}

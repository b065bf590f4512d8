/*
 * Runs the app's main screen: a ViewPager with a home fragment and a tool fragment, switched by a
 * bottom navigation bar, plus a first-run welcome dialog, a one-time guide overlay and the
 * back-press exit flow. initView builds the menu, pager and guide before the first onResume.
 * onStart shows the welcome dialog or skips the permission check, and starts a randomized
 * repeating task that onStop cancels. A config entry read through isVerified chooses the menu
 * resource, and a later change of its key_is_verify to false calls handleVerifyFailure. A back
 * press opens a trash-clean or antivirus dialog when their last show time is old enough; otherwise
 * two presses within two seconds open the exit activity.
 */
package com.tordenix.server.ctskong.defender.function.main

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import cn.thinkingdata.android.R as ThinkingDataR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordenix.server.ctskong.defender.App
import com.tordenix.server.ctskong.defender.R
import app.ui.main.feature.layout.databinding.ActivityMainBinding
import app.ui.main.feature.layout.databinding.NewGuideLayoutBinding
import com.tordenix.server.ctskong.defender.feature.dialog.AntivirusDialog
import com.tordenix.server.ctskong.defender.feature.dialog.TrashDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.tordenix.server.ctskong.defender.feature.exitdialog.ExitState
import com.tordenix.server.ctskong.defender.feature.mainui.DismissListener
import com.tordenix.server.ctskong.defender.feature.mainui.ExitCallback
import com.tordenix.server.ctskong.defender.feature.mainui.GuideClickListener
import com.tordenix.server.ctskong.defender.feature.mainui.GuideDismissListener
import com.tordenix.server.ctskong.defender.feature.mainui.PermissionCallback
import com.tordenix.server.ctskong.defender.feature.mainui.WelcomeClickListener
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator
import com.tordenix.server.ctskong.defender.feature.tools.ToolFragment
import com.tordenix.server.ctskong.defender.function.exit.AppExitAdActivity
import com.tordenix.server.ctskong.defender.function.home.HomeSpeedFragment
import com.tordenix.server.ctskong.defender.function.home.MainPagerAdapter
import com.mars.library.common.base.BaseActivity
import com.mars.library.function.filemanager.control.FileDataProvider
import com.mars.library.function.manager.UsedCompletePageRecordManager
import java.util.Calendar
import java.util.concurrent.TimeUnit
import com.mars.library.LibraryApp
import com.core.base.common.util.callback.ResultCallback
import com.core.base.data.prefs.PrefsHolder
import com.mars.library.common.base.AppViewModel
import core.sdk.ads.AdHolder
import core.sdk.policy.ConfigEntry
import core.sdk.policy.ConfigManager
import com.platform.device.PermissionHelper
import lib.widget.support.toast.ToastUtil

/**
 * Implements the preference change listener so it can watch the config entry that isVerified
 * registers on.
 */
class MainActivity : BaseActivity<AppViewModel, ActivityMainBinding>(), SharedPreferences.OnSharedPreferenceChangeListener {
    private lateinit var pagerAdapter: MainPagerAdapter
    /**
     * Loaded lazily by isVerified and null until its first call; onDestroy unregisters this
     * activity from it.
     */
    private var verifyPrefs: ConfigEntry? = null
    /**
     * Kept so a later onStart shows the same welcome dialog again instead of building a second
     * one.
     */
    private var welcomeDialog: Dialog? = null
    /**
     * Zero until the first back press, so the first press can never count as the second of a pair.
     */
    private var lastBackPressTime: Long = 0
    /**
     * True while the guide overlay is up; it blocks tab taps and lets dismissGuide act.
     */
    private var guideShowing: Boolean = false
    private var guideBinding: ViewDataBinding? = null
    /**
     * Bound to the looper of the thread that constructs the activity; the !! throws if that thread
     * has no looper.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    private val backPressIntervalMs = 2000
    private val permissionRequestCode = 1
    /**
     * Reposts itself after each run with a fresh delay, so it repeats until
     * schedulePeriodicTask(false) removes it or the activity is finishing.
     */
    private val periodicTask: Runnable = object : Runnable {
        override fun run() {
            // Returning here without reposting ends the chain for good.
            if (isFinishing || isDestroyed) {
                // 页面是销毁状态，不执行
                return
            }
            if (AppNavigator.isEnabled("stay_home_standalone")) {
                AdHolder.sdk
            }
            // Math.random() is in [0, 1), so the truncated product is 0 to 59 and the delay is 30
            // to 89 seconds; for example 0.5 gives 30 + 30 = 60 seconds.
            val delaySeconds = 30 + (Math.random() * 60).toInt()
            // Removing first leaves at most one pending copy of this runnable on the handler.
            handler.removeCallbacks(this)
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(delaySeconds.toLong()))
        }
    }

    override fun onBackPressed() {
        val exitState = ExitState.getState()
        // -1 means no dialog, 0 means the trash dialog and 1 means the antivirus dialog.
        var shouldShowExitDialog = -1
        // When App.isBlocked is set, no exit dialog is offered and the press goes straight to the
        // double-press check.
        if (!App.isBlocked) {
            // The trash dialog is tested first, so it wins when both qualify. Neither is offered
            // during a scan or clean. A missing show time reads as 0, so the elapsed time is huge
            // and the dialog qualifies. If the trash dialog was shown 30 minutes ago, this test
            // fails and the 12-hour antivirus test below decides.
            if (!(exitState.isScanning || exitState.isCleaning) && !exitState.cleanDialogDisabled &&
                System.currentTimeMillis() - LibraryApp.getPrefs().getLong("exit_clean_dialog_show_time", 0) >= TimeUnit.HOURS.toMillis(1)
            ) {
                shouldShowExitDialog = 0
            } else if (!(exitState.isScanning || exitState.isCleaning) && !exitState.virusDialogDisabled &&
                System.currentTimeMillis() - LibraryApp.getPrefs().getLong("exit_virus_dialog_show_time", 0) >= TimeUnit.HOURS.toMillis(12)
            ) {
                shouldShowExitDialog = 1
            }
        }


        if (shouldShowExitDialog > -1) {
            // One callback is shared by both buttons of whichever dialog is shown.
            val callback = ExitCallback(this)

            if (shouldShowExitDialog == 0) {
                val trashDialog = TrashDialog(this)
                // Codes 0 and 1 tag the trash dialog's confirm and cancel buttons; 2 and 3 below
                // tag the antivirus dialog's.
                val clickListener = DialogClickListener(0, shouldShowExitDialog, exitState, callback, trashDialog)
                trashDialog.binding.confirmButton.setOnClickListener(clickListener)
                val cancelListener = DialogClickListener(1, shouldShowExitDialog, exitState, callback, trashDialog)
                trashDialog.binding.cancelButton.setOnClickListener(cancelListener)
                trashDialog.show()
                EventTracker.track("event_app_exit_trash_clean_dialog_show", null, null)
            } else if (shouldShowExitDialog == 1) {
                val antivirusDialog = AntivirusDialog(this)
                val clickListener = DialogClickListener(2, shouldShowExitDialog, exitState, callback, antivirusDialog)
                antivirusDialog.binding.confirmButton.setOnClickListener(clickListener)
                val cancelListener = DialogClickListener(3, shouldShowExitDialog, exitState, callback, antivirusDialog)
                antivirusDialog.binding.cancelButton.setOnClickListener(cancelListener)
                antivirusDialog.show()
                EventTracker.track("event_app_exit_antivirus_dialog_show", null, null)
            }
        }
        // 没有需要显示的弹窗
        else {
            // 两次连续点击time
            if (System.currentTimeMillis() - lastBackPressTime < backPressIntervalMs) {
                // 显示退出页面
                val intent = Intent(this, AppExitAdActivity::class.java)
                // Starts the exit activity in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                // Finishing here keeps the main screen from staying beneath the exit page.
                finish()
            } else {
                // A first press, or one more than 2000 ms after the last, only records the time
                // and shows the toast. Presses at 10000 ms and 11500 ms differ by 1500 < 2000, so
                // the second one exits.
                lastBackPressTime = System.currentTimeMillis()
                ToastUtil.make(this, "再次点击退出应用", Toast.LENGTH_SHORT).toast.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared record of used page types when the main screen is destroyed.
        UsedCompletePageRecordManager.getInstance().getUsedTypes().clear()
        // If isVerified was never called, verifyPrefs is null and there is nothing to unregister.
        verifyPrefs?.prefs?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs after every permission result, whatever the request code or grants;
        // refreshMediaLibrary checks the storage grant itself.
        refreshMediaLibrary()
        PermissionHelper.refresh()
        EventTracker.flush()
    }

    override fun onResume() {
        // initView must have created pagerAdapter before the first resume; this throws a named
        // exception instead of failing later.
        if (!this::pagerAdapter.isInitialized) {
            throw UninitializedPropertyAccessException("pagerAdapter")
        }
        super.onResume()
    }

    /**
     * Ignores which key changed and re-reads key_is_verify on every change, with a missing value
     * counting as verified.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        val entry = verifyPrefs
        if (entry?.getBoolean("key_is_verify", true) == false) {
            handleVerifyFailure()
        }
    }

    override fun onStart() {
        // Only a true result leads to the permission check; the cast throws if the result is null
        // or not a Boolean.
        val callback = object : ResultCallback {
            override fun onResult(result: Any?) {
                when (result as Boolean) {
                    true -> {
                        // Runtime permissions are requested only when the app targets API 23 or
                        // higher.
                        if (applicationInfo.targetSdkVersion >= 23) {
                            val permissions = arrayOf(
                                "android.permission.READ_PHONE_STATE",
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                            val deniedPermissions = mutableListOf<String>()
                            // Collects the permissions not yet granted; below API 23 each one
                            // counts as granted.
                            for (permission in permissions) {
                                val sdkInt = Build.VERSION.SDK_INT
                                var granted = true
                                if (sdkInt >= 23) {
                                    val context = LibraryApp.context
                                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                                        granted = false
                                    }
                                }
                                if (!granted) {
                                    deniedPermissions.add(permission)
                                }
                            }
                            // READ_PHONE_STATE is checked on its own so PermissionHelper refreshes
                            // even while other permissions are still denied.
                            var phoneStateGranted = true
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(
                                        LibraryApp.context,
                                        "android.permission.READ_PHONE_STATE"
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    phoneStateGranted = false
                                }
                            }
                            if (phoneStateGranted) {
                                PermissionHelper.refresh()
                            }
                            // With nothing denied there is no request, so the media refresh
                            // happens here instead of in onRequestPermissionsResult.
                            if (deniedPermissions.isEmpty()) {
                                refreshMediaLibrary()
                                return
                            }
                            // Requests only the denied permissions; the answer arrives in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this@MainActivity, deniedPermissions.toTypedArray(), permissionRequestCode)
                            return
                        }
                        return
                    }

                    else -> {}
                }
            }
        }


        val sharedPreferences = getSharedPreferences("splash", MODE_PRIVATE)
        // The has_shown_welcome flag is only read here, never written, so the dialog keeps
        // appearing until other code sets it.
        if (!sharedPreferences.getBoolean("has_shown_welcome", false) && applicationInfo.targetSdkVersion >= 23) {
            val dialog = welcomeDialog
            if (dialog == null) {
                // The agree button passes the permission callback to WelcomeClickListener, which
                // leads into the permission check above.
                val permissionCallback = PermissionCallback(callback)

                val inflater = LayoutInflater.from(this).inflate(R.layout.dialog_welcome_flow_layout, null, false)
                val textView = inflater.findViewById<TextView>(R.id.content_tv)
                val appName = resources.getString(ThinkingDataR.string.app_name)
                textView.text = resources.getString(R.string.welcome_content, appName)
                val builder = AlertDialog.Builder(this, R.style.AppTheme_NewPermissionDialog).setView(inflater)
                val alertDialog = builder.create()
                inflater.findViewById<Button>(R.id.agree_btn).setOnClickListener(
                    WelcomeClickListener(permissionCallback, alertDialog))
                EventTracker.track("authority_dialog_show")
                alertDialog.show()
                // The attributes are applied after show() so they act on the window the dialog
                // actually uses; the !! throws if it has none.
                alertDialog.window!!.also {
                    val attributes = it.attributes
                    // A centered, full-width dialog as tall as its content.
                    attributes.gravity = Gravity.CENTER
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                    it.attributes = attributes
                }
                alertDialog.setOnDismissListener(DismissListener)
                welcomeDialog = alertDialog
            } else if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            // A false result matches the empty else branch, so no permission check runs on this
            // path.
            callback.onResult(false)
        }

        // Started on every onStart and cancelled in onStop, so the task runs only while the screen
        // is visible.
        schedulePeriodicTask(true)
        super.onStart()
    }

    override fun onStop() {
        schedulePeriodicTask(false)
        super.onStop()
    }

    override fun initView() {
        EventTracker.track("event_home_show")
        val prefs = PrefsHolder
        // Zero means unset; DAY_OF_YEAR is never 0, so the day of first use is stored only once.
        if (prefs.getInt("first_use_app_day", 0) == 0) {
            prefs.putInt(
                "first_use_app_day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            )
        }

        // Unverified uses the navigation menu, verified uses navigation_verify.
        val menuResId = if (!isVerified()) {
            R.menu.navigation
        } else {
            R.menu.navigation_verify
        }
        binding.menuBar.inflateMenu(menuResId)
        binding.menuBar.itemTextColor =
            resources.getColorStateList(R.color.bottom_text_color)
        // Fragment order gives the page indices: home at 0, tools at 1.
        pagerAdapter = MainPagerAdapter(supportFragmentManager)
        pagerAdapter.addFragment(HomeSpeedFragment())

        if (!isVerified()) {
            handleVerifyFailure()
        }
        pagerAdapter.addFragment(ToolFragment().also { it.arguments = null })
        // Keeping as many offscreen pages as there are pages keeps every fragment alive while
        // switching tabs.
        binding.mainPager.offscreenPageLimit = pagerAdapter.count
        binding.mainPager.adapter = pagerAdapter
        binding.menuBar.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                // Taps are ignored while the guide overlay is showing.
                if (guideShowing) {
                    return false
                }
                when (menuItem.itemId) {
                    R.id.navigation_home -> {
                        // reportTabClick logs only when the pager is not already on the given
                        // index.
                        reportTabClick(
                            this@MainActivity,
                            0,
                            "home"
                        )
                        binding.mainPager.setCurrentItem(0, false)
                    }

                    R.id.navigation_me -> {
                        reportTabClick(this@MainActivity, if (isVerified()) 1 else 2, "me")
                        binding.mainPager.setCurrentItem(
                            if (!isVerified()) 2 else 1, false
                        )
                    }

                    R.id.navigation_info -> {
                        reportTabClick(
                            this@MainActivity,
                            1,
                            "info"
                        )
                        binding.mainPager.setCurrentItem(1, false)
                    }

                    else -> {
                        binding.mainPager.setCurrentItem(1, false)
                        EventTracker.track("event_me_tab_click", "source", "home")
                    }
                }


                // After a switch, a home fragment on the current page is told to refresh its
                // cards.
                val fragment =
                    pagerAdapter.getItem(binding.mainPager.currentItem)
                if (fragment is HomeSpeedFragment) {
                    fragment.notifyCardChanged()
                }
                // Returning false leaves the item unchecked here; onPageSelected sets the checked
                // item from the pager position.
                return false
            }
        })
        binding.mainPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so dragging the pager closes the
                // guide and logs it as a close, not a click.
                if (state == 1) {
                    dismissGuide(false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log.d("Main", "onPageScrolled $position")
            }

            override fun onPageSelected(position: Int) {
                // Unchecks and then checks the item at the page index, which relies on menu items
                // being in page order.
                binding.menuBar.menu.getItem(position).isChecked = false
                binding.menuBar.menu.getItem(position).isChecked = true
                // When unverified, the periodic task runs on every page except index 1.
                if (!isVerified()) {
                    schedulePeriodicTask(position != 1)
                }
            }
        })
        // Resets the shared exit dialog flags and the scan and clean flags each time the view is
        // built.
        ExitState.getState().also {
            it.cleanDialogDisabled = false
            it.virusDialogDisabled = false
        }
        ExitState.getState().also {
            it.isScanning = false
            it.isCleaning = false
        }
        // The flag is set before the guide is shown, so it appears only once even if the app is
        // closed while it is up.
        if (!prefs.getBoolean("show_first_guide", false)) {
            prefs.putBoolean("show_first_guide", true)
            guideShowing = true
            EventTracker.track("evnet_guide_show")
            // Intercept is switched on while the guide is up; dismissGuide turns it off again.
            binding.menuBar.also {
                it.setIntercept(true)
            }
            // Raises the guide container above the pager and menu bar.
            binding.guideContainer.bringToFront()
            // Attached directly into the container; dismissGuide clears it with removeAllViews.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(this),
                R.layout.new_guide_layout,
                binding.guideContainer,
                true
            )
            guideBinding = binding
            (binding as NewGuideLayoutBinding).also {
                // Next goes to GuideClickListener with this activity, and skip goes to
                // GuideDismissListener.
                it.nextButton.setOnClickListener(GuideClickListener(this))
                it.skipButton.setOnClickListener(GuideDismissListener)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getViewModelClass(): Class<AppViewModel> {
        return AppViewModel::class.java
    }

    /**
     * 处理审核失败
     */
    fun handleVerifyFailure() {
        // Does nothing once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            // 页面还活着
            AdHolder.sdk
        }
    }

    /**
     * 关闭引导页，并重置状态
     *
     * @param isClick 是否点击关闭
     */
    fun dismissGuide(isClick: Boolean) {
        // Returns early when no guide is up, so a drag after a button tap does nothing.
        if (!guideShowing) {
            return
        }
        if (isClick) {
            EventTracker.track("event_guide_click")
        } else {
            EventTracker.track("event_guide_close")
        }

        // Turns off the menu bar intercept and clears the flag before removing the overlay views.
        binding.menuBar.setIntercept(false)
        guideShowing = false
        if (guideBinding != null) {
            guideBinding = null
            binding.guideContainer.removeAllViews()
        }
    }

    /**
     * 是否已审核通过
     *
     * @return true 已审核通过，false 未审核通过
     */
    fun isVerified(): Boolean {
        // The first call loads the page_default entry and registers this activity on its prefs;
        // later calls reuse it. A missing entry or key counts as verified.
        if (verifyPrefs == null) {
            verifyPrefs = ConfigManager.getInstance().getEntry("page_default")
            verifyPrefs?.prefs?.registerOnSharedPreferenceChangeListener(this)
        }
        return verifyPrefs?.getBoolean("key_is_verify", true) ?: true
    }

    fun refreshMediaLibrary() {
        // Refreshes media only when WRITE_EXTERNAL_STORAGE is granted, which always holds below
        // API 23.
        val sdkInt = Build.VERSION.SDK_INT
        var granted = true
        if (sdkInt >= 23) {
            val context = LibraryApp.context
            if (ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                granted = false
            }
        }
        if (granted) {
            val fileDataProvider = FileDataProvider.getInstance()
            fileDataProvider.checkLastMediaChanged()
        }
    }

    fun schedulePeriodicTask(started: Boolean) {
        // Always cancels the pending run first, so false only stops the task and true restarts it
        // with a fresh 30 to 89 second delay.
        handler.removeCallbacks(periodicTask)
        if (started) {
            val delaySeconds = 30 + (Math.random() * 60).toInt()
            handler.removeCallbacks(periodicTask)
            handler.postDelayed(
                periodicTask,
                TimeUnit.SECONDS.toMillis(delaySeconds.toLong())
            )
        }
    }

    companion object {
        /**
         * Logs only a real change of tab: tapping home while the pager is already on index 0 logs
         * nothing.
         */
        private fun reportTabClick(activity: MainActivity, position: Int, source: String) {
            if (activity.binding.mainPager.currentItem != position) {
                EventTracker.track("event_tab_click", "source", source)
            }
        }
    }
}

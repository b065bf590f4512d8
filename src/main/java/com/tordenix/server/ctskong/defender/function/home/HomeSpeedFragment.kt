/*
 * Hosts a home screen made of a two-column staggered card grid, fed by HomeSpeedViewModel's item
 * list, plus a CardListFragment placed in a child container. A tapped card reaches bindItem, which
 * stores its type in selectedType. Some cards then launch a feature screen at once with an
 * analytics event; others first ask for storage or fine-location permission. The permission flows
 * use the card type as the request code, so onRequestPermissionsResult can pass that number to
 * openFeature once the grant is confirmed. onResume runs clearSelection, which updates the stored
 * item in the view model and refreshes its card before resetting selectedType to -1.
 */
package com.tordenix.server.ctskong.defender.function.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.main.feature.layout.databinding.FragmentHomeSpeedBinding as HomeSpeedBinding
import com.app.main.module.common.ui.dialog.PermissionDialog
import com.tordenix.server.ctskong.defender.function.event.EventTracker
import com.app.main.module.common.ui.home.CardListFragment
import com.app.main.module.common.ui.home.FirstCardBinder
import com.app.main.module.common.ui.home.ItemsObserver
import com.app.main.module.common.ui.home.SecondCardBinder
import com.app.main.module.common.ui.home.ThirdCardBinder
import com.base.mvvm.feature.home.HomeCardCallback
import com.base.mvvm.feature.home.HomeSpeedItem
import com.base.mvvm.feature.home.HomeSpeedViewModel
import com.base.mvvm.ui.fragment.BaseFragment
import com.base.mvvm.ui.listener.ItemClickListener
import core.sdk.policy.ConfigManager
import com.drakeet.multitype.MultiTypeAdapter
import com.tordenix.server.ctskong.defender.App
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.antivirus.AntiVirusActivity
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizationActivity
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity
import com.tordenix.server.ctskong.defender.function.clean.notification.NotificationCleanActivity
import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity
import com.tordenix.server.ctskong.defender.function.power.PowerSavingActivity
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerActivity as VideoCleanActivity
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity as WiFiAccelerateActivity
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity as WifiChannelOptimizeActivity
import lib.widget.support.toast.ToastUtil
import org.json.JSONException
import org.json.JSONObject
import util.view.ActivityUtils

class HomeSpeedFragment : BaseFragment<HomeSpeedViewModel, HomeSpeedBinding>(),
    ItemClickListener<HomeSpeedItem>, HomeCardCallback {
    /**
     * Serves as both the card type of the channel-optimize card and the request code for location
     * permission, so bindItem, openFeature and onRequestPermissionsResult all compare against this
     * one value.
     */
    val locationRequestCode = 12

    /**
     * -1 means no card is selected; any other value is the HomeSpeedItem.type last passed to
     * bindItem.
     */
    var selectedType = -1

    /**
     * Both lateinit fields are assigned in initView; notifyCardChanged reads adapter and fails if
     * it runs first.
     */
    lateinit var layoutManager: StaggeredGridLayoutManager
    lateinit var adapter: MultiTypeAdapter

    override fun getLayoutId() = R.layout.fragment_home_speed

    override fun getViewModelClass(): Class<HomeSpeedViewModel> = HomeSpeedViewModel::class.java

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        // Below API 23 permissions are granted at install, so every check here treats sdkInt < 23
        // as granted.
        val sdkInt = Build.VERSION.SDK_INT
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied location grant falls into the inner return and does nothing, and the result is
        // never handed to the storage branch below.
        if (requestCode == locationRequestCode) {
            if (sdkInt < 23 || ContextCompat.checkSelfPermission(
                    App.app,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openChannelOptimize()
                return
            }
            return
        }
        // Reached for storage codes only.
        // openFeature then receives the same type that started the request.
        if (sdkInt < 23 || ContextCompat.checkSelfPermission(
                App.app,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A denied storage grant opens nothing; the user must tap the card again to see the
            // dialog.
            openFeature(requestCode)
        }
    }

    override fun initView() {
        // The child CardListFragment is swapped into list_container on every initView, so a
        // recreated view gets a fresh instance rather than a second one.
        childFragmentManager.beginTransaction().replace(R.id.list_container, CardListFragment())
            .commit()
        layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        binding.recycler.layoutManager = layoutManager
        adapter = MultiTypeAdapter()
        // All three binders serve one item class; the linker returns item.viewType as an index
        // into the binder list, so viewType 0 uses FirstCardBinder, 1 SecondCardBinder and 2
        // ThirdCardBinder.
        adapter.register(HomeSpeedItem::class.java)
            .to(FirstCardBinder(this), SecondCardBinder(this), ThirdCardBinder(this))
            .withLinker { position, item -> item.viewType }
        binding.recycler.adapter = adapter
        // The observer is bound to the fragment's own lifecycle, and the load flag comes from the
        // remote config read in isVerified.
        viewModel.itemsLiveData.observe(this, ItemsObserver(this))
        viewModel.setOnItemClickListener(this)
        viewModel.load(isVerified())
    }

    override fun getAdKey(type: Int): String {
        // Only type 0 gets the first key; every other type, negative ones included, maps to the
        // second.
        return if (type == 0) "home_card_native_express" else "home_card2_native_express"
    }

    override fun onResume() {
        super.onResume()
        // Returning from a launched feature screen, or from the settings page, clears the
        // highlight left by bindItem.
        clearSelection()
    }

    /**
     * Pass a card type that openFeature handles (0, 1, 2 or 4); it becomes the request code, so
     * onRequestPermissionsResult can forward it to openFeature unchanged.
     */
    fun requestStoragePermission(type: Int) {
        val sdkInt = Build.VERSION.SDK_INT
        // A dead or finishing activity makes the whole call a no-op, with no dialog and no feature
        // launch.
        if (ActivityUtils.isAlive(activity)) {
            val equals = sdkInt < 23 || ContextCompat.checkSelfPermission(
                App.app,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            if (equals) {
                openFeature(type)
            } else if (activity != null) {
                val permissionDialog =
                    PermissionDialog(activity!!)
                // Request type 2 is used for storage here, and 1 for location in bindItem.
                permissionDialog.setRequestType(2)
                // True when the system prompt will no longer appear, so only the settings page can grant it
                val rationale = !(sdkInt < 23 || ContextCompat.checkSelfPermission(
                    App.app,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) && App.app.getSharedPreferences("permissions", Context.MODE_PRIVATE)
                    .getBoolean("has_sd_requested", false)
                permissionDialog.setRationale(rationale)
                // Cancel only dismisses the dialog; selectedType stays set until the next onResume
                // or card tap.
                permissionDialog.setOnCancel { permissionDialog.dismiss() }
                permissionDialog.setOnConfirm {
                    permissionDialog.dismiss()
                    if (rationale) {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", App.app.packageName, null)
                        )
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // The intent is started from the application context, not an activity,
                        // which requires FLAG_ACTIVITY_NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        App.app.startActivity(intent)
                    } else {
                        // The fragment's own requestPermissions is used, so the result comes back
                        // to this fragment's onRequestPermissionsResult.
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            type
                        )
                    }
                }
                permissionDialog.show()
            }
        }
    }

    fun isVerified(): Boolean {
        // A missing key yields true, so the default load is the verified one.
        return ConfigManager.getInstance().getEntry("page_default").getBoolean(
            "key_is_verify", true
        )
    }

    override fun bindItem(item: HomeSpeedItem) {
        // Clearing first refreshes the card that was selected before, so only one card carries the
        // selection at a time.
        if (selectedType != -1) {
            clearSelection()
        }
        val type = item.type
        selectedType = type
        // Types 0, 1, 2 and 4 all go through the storage check before openFeature; types 5 to 9
        // launch directly; 12 goes through the location check; any other type, such as 3, only
        // records the selection.
        if (type == 0) {
            requestStoragePermission(0)
        } else if (type == 1) {
            requestStoragePermission(1)
        } else if (type == 2) {
            requestStoragePermission(2)
        } else if (type == 4) {
            requestStoragePermission(4)
        } else if (type == 5) {
            // putOpt is wrapped because it is declared to throw JSONException; with a string key
            // and value it just adds "location": "home".
            val params = JSONObject()
            try {
                params.putOpt("location", "home")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.track("event_network_acceleration_click", params)
            // WiFiAccelerateActivity and WifiChannelOptimizeActivity are aliases of the same
            // AccelerateActivity class, so this card and the channel-optimize card open the same
            // screen by different routes.
            WiFiAccelerateActivity.start(context!!, source = "home")
        } else if (type == 8) {
            val paramsCardBattery = JSONObject()
            try {
                paramsCardBattery.putOpt("location", "home")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.track("event_battery_optimization_click", paramsCardBattery)
            BatteryOptimizationActivity.LAUNCHER(context!!, "home")
        } else if (type == 6) {
            val paramsCardNotify = JSONObject()
            try {
                paramsCardNotify.putOpt("location", "home")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.track("event_notificationbar_clean_click", paramsCardNotify)
            val currentContext = context!!
            val intent = Intent(currentContext, NotificationCleanActivity::class.java)
            intent.putExtra("source", "home")
            currentContext.startActivity(intent)
        } else if (type == 9) {
            // This overload takes the property key and value directly, instead of a prebuilt
            // JSONObject.
            EventTracker.track(
                "event_powerful_acceleration_click", "location", "home"
            )
            MemoryAccelerateActivity.launch(context!!, "home")
        } else if (type == 7) {
            val paramsCardSave = JSONObject()
            try {
                paramsCardSave.putOpt("location", "home")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.track("event_phone_battery_saving_click", paramsCardSave)
            PowerSavingActivity.launcher.start(context!!, "home")
        } else if (type == locationRequestCode) {
            val sdkInt = Build.VERSION.SDK_INT
            if (ActivityUtils.isAlive(activity)) {
                val granted = sdkInt < 23 || ContextCompat.checkSelfPermission(
                    App.app,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                if (granted) {
                    // With location granted, openFeature(12) forwards straight to
                    // openChannelOptimize.
                    openFeature(locationRequestCode)
                } else if (activity != null) {
                    val permissionDialog =
                        PermissionDialog(activity!!)
                    permissionDialog.setRequestType(1)
                    // True when the system prompt will no longer appear, so only the settings page can grant it
                    val rationale = !(sdkInt < 23 || ContextCompat.checkSelfPermission(
                        App.app,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED) && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && App.app.getSharedPreferences("permissions", Context.MODE_PRIVATE)
                        .getBoolean("has_loc_requested", false)
                    permissionDialog.setRationale(rationale)
                    permissionDialog.setOnCancel { permissionDialog.dismiss() }
                    permissionDialog.setOnConfirm {
                        permissionDialog.dismiss()
                        if (rationale) {
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", App.app.packageName, null)
                            )
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            App.app.startActivity(intent)
                        } else {
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                locationRequestCode
                            )
                        }
                    }
                    permissionDialog.show()
                }
            }
        }
    }

    fun notifyCardChanged() {
        val currentActivity = activity
        // Skips the refresh when the fragment is detached or its activity is going away, since the
        // adapter may no longer be shown.
        if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed || !isAdded) return
        // No list loaded yet means nothing to refresh.
        val items = viewModel.itemsLiveData.value ?: return
        var index = 0
        for (item in items) {
            // Types 10 and 11 are refreshed on every call, along with the selected card; example:
            // with selectedType 4 and items of types [10, 4, 5], positions 0 and 1 get a change
            // event and position 2 does not.
            if (item.type == 10 || item.type ==
                11 || item.type == selectedType
            ) {
                // Passing the item as payload asks the binder for a partial rebind of that single
                // position instead of a full one.
                adapter.notifyItemRangeChanged(index, 1, item)
            }
            index++
        }
    }

    fun clearSelection() {
        // Runs only when a card is selected, so repeated onResume calls cost nothing.
        if (selectedType != -1) {
            if (viewModel.itemsLiveData.value != null) {
                // Assumes an item with the selected type is still in the list; the lookup is
                // force-unwrapped.
                viewModel.updateItem(
                    selectedType,
                    viewModel.itemsLiveData.value!!.firstOrNull { it.type == selectedType }!!
                )
            }
            // The refresh must run before selectedType is reset, or notifyCardChanged could no
            // longer find the card that was selected.
            notifyCardChanged()
            selectedType = -1
        }
    }

    /**
     * Handles types 0, 1, 2, 4 and 12; any other value does nothing. The activity-backed branches
     * return early if the activity is missing, finishing or destroyed.
     */
    fun openFeature(type: Int) {
        if (type == 0) {
            val currentActivity = activity
            if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) return
            val params = JSONObject()
            try {
                params.putOpt("location", "home")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.track("event_trash_clean_click", params)
            GarbageCleanActivity.start(activity!!, "home")
        } else if (type == 4) {
            val currentActivity = activity
            if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) return
            val virusClickParams = JSONObject()
            try {
                virusClickParams.putOpt("location", "home")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            EventTracker.track("event_antivirus_click", virusClickParams)
            AntiVirusActivity.start(activity!!, "home")
        } else if (type == 2) {
            EventTracker.track("event_wechat_clean_click", "location", "home")
            // The named package is looked up with getPackageInfo; a NameNotFoundException, or a
            // null package manager, marks it absent.
            val packageManager = context!!.packageManager
            var isWechatInstalled = true
            if (packageManager != null) {
                try {
                    packageManager.getPackageInfo("com.tencent.mm", 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    isWechatInstalled = false
                }
            } else {
                isWechatInstalled = false
            }
            if (isWechatInstalled) {
                val currentContext = context!!
                val intent = Intent(currentContext, WxCleanActivity::class.java)
                intent.putExtra("source", "home")
                currentContext.startActivity(intent)
            } else {
                // When the package is absent, a short toast is shown instead of the screen and no
                // activity starts.
                ToastUtil.make(context!!, "尚未安装微信", 0).toast.show()
            }
        } else if (type == 1) {
            val currentActivity = activity
            if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) return
            EventTracker.track("event_video_clean_click", "location", "home")
            // The VideoCleanActivity alias is started with a media type string, the number 16 and
            // the "home" source.
            VideoCleanActivity.start(activity!!, "media_type_video", 16, "home")
        } else if (type == locationRequestCode) {
            openChannelOptimize()
        }
    }

    /**
     * Reached either from openFeature(12) or from a granted location result; it needs the fragment
     * to be attached, since context is force-unwrapped.
     */
    fun openChannelOptimize() {
        val params = JSONObject()
        try {
            params.putOpt("location", "home")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EventTracker.track("event_channel_optimization_click", params)
        val currentContext = context!!
        // Launched by explicit intent with a "source" extra, unlike the start helper used for the
        // type 5 card.
        val intent = Intent(currentContext, WifiChannelOptimizeActivity::class.java)
        intent.putExtra("source", "home")
        currentContext.startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

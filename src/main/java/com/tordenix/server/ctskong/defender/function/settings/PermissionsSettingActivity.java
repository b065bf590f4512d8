/*
 * Shows this app's status for three runtime permissions (phone state, storage and location)
 * together with the charging protection switch. initView wires five click targets to
 * PermissionsClickListener by index, sets the switch image from a stored preference, and may hide
 * the charging protection row based on remote config. refreshPermissionStatus repaints the three
 * status labels. It runs at start, after a permission request returns, and after coming back from
 * the system app details page, so the labels follow changes made outside this screen.
 */
package com.tordenix.server.ctskong.defender.function.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.mars.library.common.base.BaseActivity;

import com.mars.library.LibraryApp;
import com.mars.library.common.base.AppViewModel;
import com.core.base.data.prefs.PrefsHolder;
import core.sdk.policy.ConfigManager;
import app.ui.main.feature.layout.databinding.ActivityPermissionsSettingBinding;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;

public final class PermissionsSettingActivity extends BaseActivity<AppViewModel, ActivityPermissionsSettingBinding> {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Opens the system details page of this app.
     */
    public static final void openAppDetailsSettings(PermissionsSettingActivity activity) {
        // Targets the details page for this package through a package: URI. Request code 1 is not
        // checked on return, so any result leads to a refresh.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 1);
    }

    /** Back from the details page opened by openAppDetailsSettings: the user may have changed a permission there. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result code, including a cancelled return.
        refreshPermissionStatus();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // The labels are refreshed from a live check rather than from grantResults, and then the
        // tracker is told that the permission state may have changed.
        refreshPermissionStatus();
        EventTracker.updatePermissionState();
    }

    @Override
    public void initView() {
        int dimension = (int) getResources().getDimension(2131165355);

        Drawable drawable = AppCompatResources.getDrawable(this, 2131230862);
        if (drawable != null) {
            drawable.setBounds(0, 0, dimension, dimension);
        }

        getBinding().tvTitle.setCompoundDrawablesRelative(drawable, null, null, null);

        // Indices 0 to 4 tell the listeners apart: title, phone state, storage, location and the
        // charge protect switch.
        getBinding().tvTitle.setOnClickListener(new PermissionsClickListener(0, this));

        getBinding().layoutPhoneState.setOnClickListener(new PermissionsClickListener(1, this));

        getBinding().layoutStorage.setOnClickListener(new PermissionsClickListener(2, this));

        getBinding().layoutLocation.setOnClickListener(new PermissionsClickListener(3, this));

        getBinding().ivChargeProtect.setOnClickListener(new PermissionsClickListener(4, this));

        refreshPermissionStatus();

        // The stored flag reads false when it was never written, so a fresh install shows the
        // image chosen for false.
        boolean chargeProtectMode = PrefsHolder.getBoolean("charge_protect_mode", false);
        getBinding().ivChargeProtect.setImageResource(chargeProtectMode ? 2131230879 : 2131230878);

        // "key_is_verify" defaults to true, so the charging protection row is hidden unless the
        // store holds false.
        if (ConfigManager.getInstance().getEntry("page_default").getBoolean("key_is_verify", true)) {
            getBinding().permissionChargingProtection.setVisibility(View.GONE);
        }

    }

    public final void refreshPermissionStatus() {
        boolean phoneStateGranted;
        // granted starts as true and is reused for both storage and location. Below API 23 neither
        // check runs, so both rows keep the value true.
        boolean granted = true;
        // Below API 23 permissions are granted at install, so each one counts as granted. From API
        // 23 the runtime check result is compared with PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 23) {
            phoneStateGranted = ContextCompat.checkSelfPermission(LibraryApp.getContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        } else {
            phoneStateGranted = true;
        }
        // All three rows share one pair of text and colour resources per outcome, so the labels
        // always look alike for the same state.
        if (phoneStateGranted) {
            getBinding().tvPhoneStateStatus.setText(2131821243);
            getBinding().tvPhoneStateStatus.setTextColor(getResources().getColor(2131099732));
        } else {
            getBinding().tvPhoneStateStatus.setText(2131821241);
            getBinding().tvPhoneStateStatus.setTextColor(getResources().getColor(2131099690));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            granted = ContextCompat.checkSelfPermission(LibraryApp.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            getBinding().tvStorageStatus.setText(2131821243);
            getBinding().tvStorageStatus.setTextColor(getResources().getColor(2131099732));
        } else {
            getBinding().tvStorageStatus.setText(2131821241);
            getBinding().tvStorageStatus.setTextColor(getResources().getColor(2131099690));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            granted = ContextCompat.checkSelfPermission(LibraryApp.getContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            getBinding().tvLocationStatus.setText(2131821243);
            getBinding().tvLocationStatus.setTextColor(getResources().getColor(2131099732));
            // This early return keeps the denied styling below from overwriting the granted one.
            return;
        }
        getBinding().tvLocationStatus.setText(2131821241);
        getBinding().tvLocationStatus.setTextColor(getResources().getColor(2131099690));
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return 2131492924;
    }
}

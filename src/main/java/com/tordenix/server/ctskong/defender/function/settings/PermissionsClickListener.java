/*
 * The index fixed at construction selects the row action. Rows 1 to 3 look up their permission and
 * their "asked before" flag in two parallel arrays. The first tap on such a row stores the flag
 * and requests the permission. A later tap, when the system no longer offers a rationale, is read
 * as a permanent denial and opens the app details page. Row 4 toggles charge_protect_mode in
 * PrefsHolder, swaps its icon and, when the toggle turns protection on without overlay permission,
 * opens the overlay settings and then the guide.
 */
package com.tordenix.server.ctskong.defender.function.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.R;
import com.tordenix.server.ctskong.defender.function.clean.accelerate.ApplyPermissionGuideActivity;

/**
 * Permission settings: 0 back; 1 phone state, 2 storage, 3 location ask for the permission, or open the app's details
 * page once the user denied it for good; 4 flips charge protection, and turning it on asks for the float-window
 * permission the charging and lock screens need, with its guide.
 */
public final class PermissionsClickListener implements View.OnClickListener {
    /**
     * Indexed by row, so entry i belongs to row i. Slot 0 is never read, because row 0 returns
     * before the lookup.
     */
    private static final String[] PERMISSIONS = {null, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The per-row flags in the "permissions" preferences file. They must stay in the same order as
     * PERMISSIONS.
     */
    private static final String[] REQUESTED_KEYS = {null, "has_phone_requested", "has_sd_requested", "has_loc_requested"};

    private final int index;
    private final PermissionsSettingActivity activity;

    public PermissionsClickListener(int index, PermissionsSettingActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.finish();
        } else if (index == 4) {
            // Reads the stored flag, false when absent, and writes its inverse, so the first tap
            // turns protection on.
            boolean on = !PrefsHolder.getBoolean("charge_protect_mode", false);
            PrefsHolder.putBoolean("charge_protect_mode", on);
            activity.getBinding().ivChargeProtect.setImageResource(on ? 2131230879 : 2131230878);
            // canDrawOverlays exists only from API 23, and the SDK check guards the call. Turning
            // protection off never opens anything.
            if (on && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
                // Started right after the settings intent, so it is placed above the settings
                // screen.
                ApplyPermissionGuideActivity.Companion.start(activity, R.layout.activity_lock_apply_permission_float_window);
            }
        } else if (index <= 3) {
            String permission = PERMISSIONS[index];
            // Already granted: nothing happens, and the stored flag is left as it is.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences("permissions", Context.MODE_PRIVATE);
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a "don't ask again" denial. The stored flag tells the two apart, so only the
            // second case opens the details page.
            if (prefs.getBoolean(REQUESTED_KEYS[index], false)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                PermissionsSettingActivity.openAppDetailsSettings(activity);
            } else {
                // The flag is written before asking, so the next tap can tell a permanent denial
                // from a first request.
                prefs.edit().putBoolean(REQUESTED_KEYS[index], true).apply();
                // The row index is used as the request code, so the result for this request
                // carries it back.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, index);
            }
        }
    }
}

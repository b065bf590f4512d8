/*
 * Maps the fixed row index to an action on click. Back finishes SettingsActivity, the next two
 * rows open the permission and about screens on top of it, and any other index does nothing.
 */
package com.tordenix.server.ctskong.defender.function.settings;

import android.content.Intent;
import android.view.View;

/** Settings rows: 0 back, 1 permission settings, 2 about. */
public final class SettingsClickListener implements View.OnClickListener {
    private final int index;
    private final SettingsActivity activity;

    public SettingsClickListener(int index, SettingsActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.finish();
        } else if (index == 1) {
            // SettingsActivity stays in the back stack, so back from the opened screen returns
            // here.
            activity.startActivity(new Intent(activity, PermissionsSettingActivity.class));
        } else if (index == 2) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        }
    }
}

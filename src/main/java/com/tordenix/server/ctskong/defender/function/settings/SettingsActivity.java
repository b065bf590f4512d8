/*
 * Builds the settings screen. The title gets a square leading icon sized from a dimension
 * resource. The title, permission setting and about rows each get a SettingsClickListener, told
 * apart by index 0, 1 and 2.
 */
package com.tordenix.server.ctskong.defender.function.settings;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.mars.library.common.base.BaseActivity;

import com.mars.library.common.base.AppViewModel;
import app.ui.main.feature.layout.databinding.ActivitySettingsBinding;

public final class SettingsActivity extends BaseActivity<AppViewModel, ActivitySettingsBinding> {

    @Override
    public void initView() {
        int dimension = (int) getResources().getDimension(2131165355);

        Drawable drawable = AppCompatResources.getDrawable(this, 2131230862);
        if (drawable != null) {
            // Without explicit bounds, setCompoundDrawablesRelative keeps the drawable's own
            // bounds, which start empty, so the icon would not show.
            drawable.setBounds(0, 0, dimension, dimension);
        }

        getBinding().tvTitle.setCompoundDrawablesRelative(drawable, null, null, null);

        getBinding().tvTitle.setOnClickListener(new SettingsClickListener(0, this));

        getBinding().layoutPermissionSetting.setOnClickListener(new SettingsClickListener(1, this));

        getBinding().layoutAbout.setOnClickListener(new SettingsClickListener(2, this));
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return 2131492929;
    }
}

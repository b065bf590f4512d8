/*
 * Builds the about screen. The title gets a square leading icon sized from a dimension resource,
 * five views get AboutClickListener instances told apart by an index from 0 to 4, and the version
 * label is filled in. AboutChannelHelper separately reports whether App.channel is one of four
 * fixed values.
 */
package com.tordenix.server.ctskong.defender.function.settings;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.tordenix.server.ctskong.defender.App;
import com.mars.library.common.base.BaseActivity;

import com.mars.library.common.base.AppViewModel;
import app.ui.main.feature.layout.databinding.ActivityAboutBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 关于我们
 */
public final class AboutActivity extends BaseActivity<AppViewModel, ActivityAboutBinding> {

    public static final AboutChannelHelper helper = new AboutChannelHelper(null);

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        int dimension = (int) getResources().getDimension(2131165355);

        Drawable drawable = AppCompatResources.getDrawable(this, 2131230862);
        if (drawable != null) {
            // Bounds must be set by hand because setCompoundDrawablesRelative, unlike its
            // WithIntrinsicBounds variant, draws with the drawable's existing bounds. A missing
            // drawable leaves the title without an icon.
            drawable.setBounds(0, 0, dimension, dimension);
        }

        getBinding().tvTitle.setCompoundDrawablesRelative(drawable, null, null, null);

        // Each view gets its own listener, and only the index tells them apart: 0 for the title
        // through 4 for feedback.
        getBinding().tvTitle.setOnClickListener(new AboutClickListener(0, this));

        getBinding().itemUserAgreement.setOnClickListener(new AboutClickListener(1, this));

        getBinding().itemPrivacyPolicy.setOnClickListener(new AboutClickListener(2, this));

        getBinding().itemCheckUpdate.setOnClickListener(new AboutClickListener(3, this));

        getBinding().itemFeedback.setOnClickListener(new AboutClickListener(4, this));

        TextView textView = getBinding().tvAppVersion;
        // The version label is a fixed literal and is not read from the installed package.
        textView.setText("V1.0.3651");
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return 2131492895;
    }

    public static final class AboutChannelHelper {

        public AboutChannelHelper(DefaultConstructorMarker marker) {
        }

        /**
         * This is a plain, case-sensitive equals against each value, so for example "A0" matches
         * but "a0" or " A0" does not.
         */
        public final boolean isSpecialChannel() {
            return App.channel.equals("0") || App.channel.equals("A0") || App.channel.equals("B0") || App.channel.equals("P0");
        }
    }
}

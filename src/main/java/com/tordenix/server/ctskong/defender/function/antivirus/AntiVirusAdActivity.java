package com.tordenix.server.ctskong.defender.function.antivirus;

import android.annotation.SuppressLint;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tordenix.server.ctskong.defender.R;
import com.mars.library.common.base.BaseActivity;

import java.util.Objects;

import core.sdk.ads.AdHolder;
import com.mars.library.common.base.AppViewModel;
import appcore.feature.core.common.app.databinding.AdBinding;
import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator;

import lib.widget.support.toast.ToastUtil;

public final class AntiVirusAdActivity extends BaseActivity<AppViewModel, AdBinding> {

    /**
     * Back presses are ignored, so this screen can only be left through finish().
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fullscreen_ad;
    }

    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        Animation image_animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim_as_ad);
        getBinding().contentView.startAnimation(image_animation);
        String adPageName = "anti_virus_enable_reward";
        if (AppNavigator.isEnabled(adPageName)) {
            // AdHolder.sdk is never null, so the check passes. On this path the activity stays
            // open.
            Objects.requireNonNull(AdHolder.sdk);
        } else {
            // When the page is not an ad page, the enabled hint is shown, the feature is recorded as
            // enabled, the scan opens and this screen closes at once.
            ToastUtil.make(this, getResources().getText(R.string.anti_virus_enabled_hint), ToastUtil.SHORT).toast.show();
            PrefsHolder.putBoolean("has_use_anti_virus", true);
            String source = getIntent().getStringExtra("source");
            AntiVirusActivity.Launcher.start(this, source == null ? "" : source);
            finish();
        }
    }
}

/*
 * Hosts a full-screen ad slot. It starts a scale animation on the bound content view, reads the
 * slot name from the launching intent and asks AppNavigator whether that slot is enabled. An
 * enabled slot is handed to AppNavigator.show with a FinishCallback tied to this activity.
 * Otherwise it may relaunch SplashActivity and then finishes itself.
 */
package com.tordenix.server.ctskong.defender.function.ads;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tordenix.server.ctskong.defender.R;
import com.tordenix.server.ctskong.defender.function.main.SplashActivity;
import com.mars.library.common.base.BaseActivity;

import com.mars.library.common.base.AppViewModel;
import appcore.feature.core.common.app.databinding.AdBinding;
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator;
import com.tordenix.server.ctskong.defender.function.callback.FinishCallback;

import util.view.ActivityUtils;

public final class FullScreenAdActivity extends BaseActivity<AppViewModel, AdBinding> {

    /**
     * Companion declares no members.
     */
    public static final Companion companion = new Companion();

    /**
     * The empty body swallows back presses, so this screen closes only through finish or the
     * callback passed to AppNavigator.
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
        Intent intent = getIntent();
        // With no intent or no page-name extra, initView returns without finishing, so the screen
        // stays open with only the animation running.
        if (intent == null) {
            return;
        }
        String extraPageName = intent.getStringExtra("extra_ad_page_name");
        if (extraPageName == null) {
            return;
        }
        if (AppNavigator.isEnabled(extraPageName)) {
            // The slot's ad is shown, if one is loaded, and the activity then finishes.
            AppNavigator.show(this, extraPageName, new FinishCallback(this));
        } else {
            // The splash screen is relaunched only when the caller set the extra and this
            // activity is still alive.
            if (getIntent().getBooleanExtra("extra_launch_splash", false) && ActivityUtils.isAlive(this)) {
                Intent splashIntent = new Intent(this, SplashActivity.class);
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashIntent);
            }
            // finish runs on the disabled path whether or not the splash was started.
            finish();
        }
    }

    public static final class Companion {
    }
}

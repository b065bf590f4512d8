/*
 * A goodbye screen that shows its image, logs a show event and closes itself two seconds later
 * through a main-thread handler. The timer set in initView is cancelled in onDestroy, so a pending
 * run cannot finish an already destroyed activity.
 */
package com.tordenix.server.ctskong.defender.function.exit;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mars.library.common.base.BaseActivity;

import java.util.Objects;

import core.sdk.ads.AdHolder;
import app.ui.main.feature.layout.databinding.ActivityAppExitAdBinding;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator;
import com.mars.library.common.base.AppViewModel;

public final class AppExitAdActivity extends BaseActivity<AppViewModel, ActivityAppExitAdBinding> {
    public Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable exitRunnable = new Runnable() {
        @Override
        public final void run() {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(this.exitRunnable);
    }

    @Override
    public void initView() {
        showGoodbyeAndExit();
    }

    private final void showGoodbyeAndExit() {
        ImageView imageView = getBinding().ivGoodbye;
        imageView.setVisibility(View.VISIBLE);
        EventTracker.track("event_goodbye_page_show");
        // Both branches schedule the same 2000 ms finish; the standalone branch first throws a
        // NullPointerException if the ad SDK holder is unset.
        if (!AppNavigator.isEnabled("app_exit_standalone")) {
            // Removing first keeps a repeat call from queuing a second finish.
            this.handler.removeCallbacks(this.exitRunnable);
            this.handler.postDelayed(this.exitRunnable, 2000L);
        } else {
            Objects.requireNonNull(AdHolder.sdk);
            this.handler.removeCallbacks(this.exitRunnable);
            this.handler.postDelayed(this.exitRunnable, 2000L);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492898;
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }
}

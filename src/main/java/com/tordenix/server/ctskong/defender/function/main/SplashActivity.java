/*
 * Decides where the app goes at launch. initView first hands a user who has not accepted the
 * policy, on target SDK 23 or higher, to PrivacyPolicyActivity. Otherwise it reads the goto-main
 * flag and source from the launching intent, tracks them as an event, records the start time and
 * reaches goToNext, either directly or through a privacy dialog whose buttons report to one shared
 * callback. goToNext passes to goToMainOnUiThread, which posts a start of MainActivity timed so
 * the splash lasts about splashDelayMs from startTime.
 */
package com.tordenix.server.ctskong.defender.function.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tordenix.server.ctskong.defender.function.extActivity.PrivacyPolicyActivity;
import com.mars.library.common.base.BaseActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.mars.library.function.dialog.BaseDialog;
import core.lib.common.base.splash.SplashViewModel;
import com.core.base.common.util.callback.ResultCallback;
import core.sdk.ads.AdHolder;
import core.sdk.policy.ConfigEntry;
import core.sdk.policy.ConfigManager;
import app.ui.main.feature.layout.databinding.ActivitySplashBinding;
import core.ui.app.module.main.feature.dialog.PrivacyCompactDialog;
import core.ui.app.module.main.feature.dialog.PrivacyDialog;
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;

@SuppressLint("LogNotTimber")
public final class SplashActivity extends BaseActivity<SplashViewModel, ActivitySplashBinding> {
    public static final int INITIAL_STATE = 0;
    public BaseDialog policyDialog;
    /**
     * Epoch milliseconds from System.currentTimeMillis; it stays zero when initView returns early
     * to the policy screen.
     */
    public long startTime;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Minimum time in milliseconds between startTime and opening MainActivity when a delayed start
     * is requested.
     */
    public final int splashDelayMs = 3000;
    /**
     * Stays true when the intent lacks EXTRA_GOTO_MAIN; when false, goToMainOnUiThread opens
     * nothing and only finishes the splash.
     */
    public boolean goToMain = true;
    public String source = "launcher";

    @Override
    public void initView() {
        Log.d("LBE-Sec", "SplashActivity onCreate");
        SharedPreferences sharedPreferences =
                this.getSharedPreferences("splash", MODE_PRIVATE);
        // This early return comes before any event is tracked or the timer started, so a first
        // launch records no splash event here.
        if (!sharedPreferences.getBoolean("has_shown_policy", false) && getApplicationInfo().targetSdkVersion >= 23) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
            finish();
            return;
        }
        Intent intent = getIntent();
        if(intent != null) {
            this.goToMain = intent.getBooleanExtra("EXTRA_GOTO_MAIN", true);
            // getStringExtra gives null when the extra is absent; TextUtils.isEmpty covers both
            // null and "", so the event never carries an empty source.
            this.source = intent.getStringExtra("GOTO_MAIN_SOURCE");
            this.source = TextUtils.isEmpty(this.source) ? "launcher" : this.source;
        }
        JSONObject event;
        try {
            event = new JSONObject().put("goto_main", goToMain).put("source", source);
        } catch (JSONException e) {
            // The checked JSONException leaves as itself without initView declaring it.
            throw SplashActivity.<RuntimeException>sneakyThrow(e);
        }
        EventTracker.track("event_splash", event);
        Log.d("LBE-Sec", "splash init ad version code : 0");
        // Timing starts before any dialog is shown, so time the user spends in a dialog counts
        // toward splashDelayMs.
        this.startTime = System.currentTimeMillis();
        if (AppNavigator.isEnabled("splash_ad")) {
            if (!sharedPreferences.getBoolean("has_shown_policy", false) && getApplicationInfo().targetSdkVersion >= 23) {
                // Receives the dialog outcome as a Boolean: true continues through goToNext, false
                // finishes the splash without opening MainActivity.
                ResultCallback policyCallback = new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        boolean hasConfiguration;
                        if ((Boolean) result) {
                            ConfigEntry defaultPage =
                                    ConfigManager.getInstance().getEntry("page_default");
                            SharedPreferences.Editor editor = defaultPage.edit();
                            // commit stores the change before returning, so strict_verify_mode
                            // reads back false if the lookup below reaches the same entry.
                            editor.putBoolean("strict_verify_mode", false);
                            editor.commit();
                            ConfigEntry adsPage =
                                    ConfigManager.getInstance().getEntry("page_ads_configuration");
                            // With strict_verify_mode true, also the default when unset, the
                            // strict ads key is read, otherwise key_ads_configuration; any
                            // non-null string under that key counts as a configuration.
                            String configurationKey = ConfigManager
                                    .getInstance().getEntry("page_default")
                                    .getBoolean("strict_verify_mode", true) ? "key_strict_ads_configuration" : "key_ads_configuration";
                            if (adsPage.getString(configurationKey, null) != null) {
                                hasConfiguration = true;
                            } else {
                                hasConfiguration = false;
                            }
                            if (hasConfiguration) {
                                Objects.requireNonNull(AdHolder.sdk);
                            }
                            SplashActivity.this.goToNext();
                        } else {
                            SplashActivity.this.finish();
                        }
                    }
                };
                if (!sharedPreferences.getBoolean("has_shown_policy", false) && getApplicationInfo().targetSdkVersion >= 23) {
                    EventTracker.track("policy_dialog_show", null, null);
                     // key_is_verify, true when unset, selects the full dialog with agree and
                     // disagree buttons; false selects the compact dialog with a single confirm
                     // button.
                     if (ConfigManager.getInstance()
                         .getEntry("page_default").getBoolean("key_is_verify", true)) {
                        PrivacyDialog privacyDialog = new PrivacyDialog(this);
                        // Storing the dialog in policyDialog keeps it referenced by the activity
                        // while it is shown.
                        this.policyDialog = privacyDialog;
                        // Each listener gets a distinct first argument, 0 here, 1 for disagree and
                        // 2 for the compact confirm, and all share policyCallback.
                        SplashClickListener agreeListener = new SplashClickListener(0, this, policyCallback);
                        privacyDialog.getBinding().agreeButton.setOnClickListener(agreeListener);
                        SplashClickListener disagreeListener = new SplashClickListener(1, this, policyCallback);
                        privacyDialog.getBinding().disagreeButton.setOnClickListener(disagreeListener);
                        privacyDialog.show();
                    } else {
                        PrivacyCompactDialog compactDialog = new PrivacyCompactDialog(this);
                        this.policyDialog = compactDialog;
                        SplashClickListener confirmListener = new SplashClickListener(2, this, policyCallback);
                        compactDialog.getBinding().agreeButton.setOnClickListener(confirmListener);
                        compactDialog.show();
                    }
                    return;
                }
                return;
            }
            // Reached when splash_ad is enabled and the policy was already accepted; with
            // splash_ad disabled the call below is reached instead.
            goToNext();
            return;
        }
        goToNext();
    }

    /**
     * Both branches request the delayed path; with splash_express enabled, a null AdHolder.sdk
     * throws NullPointerException before navigation.
     */
    public final void goToNext() {
        if (AppNavigator.isEnabled("splash_express")) {
            Objects.requireNonNull(AdHolder.sdk);
            goToMainOnUiThread(true);
        } else {
            goToMainOnUiThread(true);
        }
    }

    /**
     * The wait is splashDelayMs minus elapsed time, clamped at zero: 1,200 ms after startTime the
     * post waits 1,800 ms, and after 3,500 ms it runs at once; withDelay false always posts with
     * zero delay.
     */
    public final void goToMainOnUiThread(final boolean withDelay) {
        Log.d("Splash", "goToMainOnUiThread " + this.goToMain);
        if (this.goToMain) {
            long delay = 0;
            if (withDelay) {
                // Math.abs keeps a clock set backwards from giving negative elapsed time, which
                // would push the wait above splashDelayMs.
                long remaining = this.splashDelayMs - Math.abs(System.currentTimeMillis() - this.startTime);
                if (remaining >= 0) {
                    delay = remaining;
                }
            }
            // mainHandler runs on the main looper, so startActivity and finish happen on the UI
            // thread whichever thread calls this.
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                }
            }, delay);
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delay ends opens no main screen.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return 2131492930;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is converted; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

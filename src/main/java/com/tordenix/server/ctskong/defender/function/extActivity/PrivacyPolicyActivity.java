package com.tordenix.server.ctskong.defender.function.extActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.tordenix.server.ctskong.defender.App;
import com.tordenix.server.ctskong.defender.function.main.SplashActivity;
import com.mars.library.common.base.BaseActivity;

import java.util.Objects;

import core.sdk.policy.ConfigEntry;
import core.sdk.policy.ConfigManager;
import core.sdk.policy.store.PreferenceStore;
import core.sdk.ads.AdHolder;
import app.ui.main.feature.layout.databinding.ActivityPrivacyPolicyBinding;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;
import core.app.base.common.module.feature.text.ClickableUrlSpan;
import com.mars.library.LibraryApp;
import com.mars.library.common.base.AppViewModel;

/**
 * Consent screen. Leaving it is possible only through the agree or disagree button.
 */
public final class PrivacyPolicyActivity extends BaseActivity<AppViewModel, ActivityPrivacyPolicyBinding> {
    public static final int INITIAL_INDEX = 0;

    /**
     * Disagree closes the screen without writing has_shown_policy.
     */
    public static final void setupViews$lambda$1(PrivacyPolicyActivity this$0, View view) {
        this$0.finish();
    }

    public static final void setupViews$lambda$2(PrivacyPolicyActivity this$0, View view) {
        // Agree path runs in order: push setup, config flag write, consent flag, SplashActivity
        // start, event log, finish.
        App.initPush();
        ConfigEntry defaultEntry = ConfigManager.getInstance().getEntry("page_default");
        PreferenceStore.PreferenceEditor edit = (PreferenceStore.PreferenceEditor) ((PreferenceStore) defaultEntry).edit();
        edit.putBoolean("strict_verify_mode", false);
        // commit() writes synchronously, so the flag is stored before the ads configuration is
        // read below.
        edit.commit();
        ConfigEntry ads = ConfigManager.getInstance().getEntry("page_ads_configuration");
        try {
            PreferenceStore entry = (PreferenceStore) ConfigManager.getInstance().getEntry("page_default");
            // A true flag, or a missing one, selects the strict key.
            String adsMode = entry.getBoolean("strict_verify_mode", true) ? "key_strict_ads_configuration" : "key_ads_configuration";
            PreferenceStore prefStore = (PreferenceStore) ads;
            String value = prefStore.getString(adsMode, null);
            // A null value for the chosen key skips the AdHolder step.
            if (value != null) {
                Objects.requireNonNull(AdHolder.sdk);
            }
        } catch (Exception e) {
            // Failures while reading the ads configuration are ignored.
        }
        SharedPreferences mPrefs = LibraryApp.getContext().getSharedPreferences("splash", 0);
        // apply() updates the in-memory preferences immediately, so SplashActivity sees the flag
        // before the disk write ends.
        mPrefs.edit().putBoolean("has_shown_policy", true).apply();
        this$0.startActivity(new Intent(this$0, (Class<?>) SplashActivity.class));
        EventTracker.track("policy_dialog_confirm", null, null);
        this$0.finish();
    }

    @Override
    public void initView() {
        Spanned spanned = Html.fromHtml(getResources().getString(2131821278));
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Every link from the HTML resource is replaced by a ClickableUrlSpan over the same start,
        // end and flags.
        Object[] spans = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : (URLSpan[]) spans) {
            int spanStart = builder.getSpanStart(span);
            int spanEnd = builder.getSpanEnd(span);
            int spanFlags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableUrlSpan(span, span.getURL()), spanStart, spanEnd, spanFlags);
        }
        TextView textView = ((ActivityPrivacyPolicyBinding) getBinding()).tvDesc;
        // Without LinkMovementMethod the link spans do not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView descTextView = ((ActivityPrivacyPolicyBinding) getBinding()).tvDesc;
        descTextView.setText(builder);
        ((ActivityPrivacyPolicyBinding) getBinding()).btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyPolicyActivity.setupViews$lambda$1(PrivacyPolicyActivity.this, view);
            }
        });
        ((ActivityPrivacyPolicyBinding) getBinding()).btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyPolicyActivity.setupViews$lambda$2(PrivacyPolicyActivity.this, view);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131492926;
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    /**
     * Back presses are swallowed here.
     */
    @Override
    public void onBackPressed() {
    }
}

/*
 * A privacy-policy screen that shows an HTML text with clickable links and two buttons. Disagree
 * just closes it. Agree initialises push, clears the strict verify flag, probes the ads
 * configuration, marks the policy as shown in the splash preferences, opens the splash activity
 * and closes.
 */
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
import core.sdk.ads.AdHolder;
import app.ui.main.feature.layout.databinding.ActivityPrivacyPolicyBinding;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;
import core.app.base.common.module.feature.text.ClickableUrlSpan;
import com.mars.library.LibraryApp;
import com.mars.library.common.base.AppViewModel;

public final class PrivacyPolicyActivity extends BaseActivity<AppViewModel, ActivityPrivacyPolicyBinding> {
    public static final int INITIAL_INDEX = 0;

    /**
     * Closes without changing any stored flag, so the policy is not marked as shown.
     */
    public static final void onDisagreeClick(PrivacyPolicyActivity activity, View view) {
        activity.finish();
    }

    /**
     * The order matters: the flag is written before it is read back below, so the non-strict ads
     * key is the one chosen.
     */
    public static final void onAgreeClick(PrivacyPolicyActivity activity, View view) {
        App.initPush();
        ConfigEntry defaultEntry = ConfigManager.getInstance().getEntry("page_default");
        SharedPreferences.Editor edit = defaultEntry.edit();
        edit.putBoolean("strict_verify_mode", false);
        // commit is synchronous, so the read of the same entry below already returns false.
        edit.commit();
        ConfigEntry ads = ConfigManager.getInstance().getEntry("page_ads_configuration");
        try {
            ConfigEntry entry = ConfigManager.getInstance().getEntry("page_default");
            // Example: with strict_verify_mode just set to false, the default true is not used and
            // adsMode becomes key_ads_configuration.
            String adsMode = entry.getBoolean("strict_verify_mode", true) ? "key_strict_ads_configuration" : "key_ads_configuration";
            String value = ads.getString(adsMode, null);
            if (value != null) {
                // When a stored value exists, this only checks that the ad SDK holder is set; a
                // null holder throws, and the catch swallows it.
                Objects.requireNonNull(AdHolder.sdk);
            }
        } catch (Exception e) {
            // Failures while reading the ads configuration are ignored.
        }
        // Uses apply, so this flag is written asynchronously, unlike the commit above.
        SharedPreferences mPrefs = LibraryApp.getContext().getSharedPreferences("splash", MODE_PRIVATE);
        mPrefs.edit().putBoolean("has_shown_policy", true).apply();
        activity.startActivity(new Intent(activity, SplashActivity.class));
        EventTracker.track("policy_dialog_confirm", null, null);
        activity.finish();
    }

    @Override
    public void initView() {
        // fromHtml turns the resource's markup into spans, including the URLSpans for its links.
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
        TextView textView = getBinding().tvDesc;
        // Without LinkMovementMethod the TextView would not pass taps to the replaced spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView descTextView = getBinding().tvDesc;
        descTextView.setText(builder);
        getBinding().btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyPolicyActivity.onDisagreeClick(PrivacyPolicyActivity.this, view);
            }
        });
        getBinding().btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyPolicyActivity.onAgreeClick(PrivacyPolicyActivity.this, view);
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
     * Left empty, so the back key does not close the screen.
     */
    @Override
    public void onBackPressed() {
    }
}

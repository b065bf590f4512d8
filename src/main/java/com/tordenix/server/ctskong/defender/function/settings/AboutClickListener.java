/*
 * There is one listener per row, and the index fixed at construction selects the action in
 * onClick. Rows 1 and 2 share a single dialog builder that differs only in its title. Row 4 builds
 * a mail intent and turns a missing mail app into a toast instead of a crash. An index outside 0
 * to 4 does nothing.
 */
package com.tordenix.server.ctskong.defender.function.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.tordenix.server.ctskong.defender.R;

import lib.widget.support.toast.ToastUtil;

/** About rows: 0 back, 1 user agreement, 2 privacy policy, 3 check update, 4 feedback by mail. */
public final class AboutClickListener implements View.OnClickListener {
    private final int index;
    private final AboutActivity activity;

    public AboutClickListener(int index, AboutActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.finish();
                break;
            case 1:
            case 2:
                new AlertDialog.Builder(activity)
                        .setTitle(index == 1 ? R.string.about_user_agreement : R.string.about_privacy_policy)
                        .setMessage(Html.fromHtml(activity.getString(R.string.privacy_policy_content)))
                        .setPositiveButton(R.string.confirm, null)
                        .show();
                break;
            case 3:
                // No version lookup happens here: this row always shows the latest-version text.
                ToastUtil.make(activity, activity.getString(R.string.about_latest_version), ToastUtil.SHORT).toast.show();
                break;
            case 4:
                // SENDTO with a bare mailto: URI offers only mail apps and leaves the recipient
                // empty. The subject is the app name.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.make(activity, activity.getString(R.string.about_no_mail_app), ToastUtil.SHORT).toast.show();
                }
                break;
            default:
                break;
        }
    }
}

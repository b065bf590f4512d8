/*
 * A notification-access guide screen that records show and close events, hands control to an
 * AccessGuideHelper, and closes itself when the helper calls back.
 */
package com.tordenix.server.ctskong.defender.function.clean.notification;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordenix.server.ctskong.defender.function.event.EventTracker;
import core.app.base.common.module.guide.access.AccessGuideHelper;

public final class NotificationAccessGuideActivity extends AppCompatActivity {
    public AccessGuideHelper guideHelper;

    @Override
    public void finish() {
        EventTracker.track("event_notificationbar_clean_setting_page_close");
        super.finish();
        // Called after super.finish to drop the exit animation, matching the zero transition set
        // on entry.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        EventTracker.track("event_notificationbar_clean_setting_page_show");
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        AccessGuideHelper accessGuideHelper = new AccessGuideHelper(this);
        this.guideHelper = accessGuideHelper;
        // The callback goes through this activity's finish, so the close event is tracked however
        // the guide ends.
        accessGuideHelper.onFinish = new Runnable() {
            @Override
            public final void run() {
                NotificationAccessGuideActivity.this.finish();
            }
        };
        AccessGuideHelper helper = this.guideHelper;
        helper.start();
    }
}

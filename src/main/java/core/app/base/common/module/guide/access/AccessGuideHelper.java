/*
 * start opens the notification-listener settings, or the general settings screen when that page is
 * missing. It then shows the hint toast and runs onFinish if one is set.
 */
package core.app.base.common.module.guide.access;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.tordenix.server.ctskong.defender.R;

import lib.widget.support.toast.ToastUtil;

/** Opens the system notification-access settings with a hint, then reports completion through onFinish. */
public class AccessGuideHelper {
    private final Activity activity;
    public Runnable onFinish;

    public AccessGuideHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        try {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        ToastUtil.make(activity, activity.getString(R.string.notification_access_hint), ToastUtil.SHORT).toast.show();
        // Runs right away, in the same call, once the settings screen has been requested, not when
        // the user returns. The public field may be left null.
        if (onFinish != null) {
            onFinish.run();
        }
    }
}

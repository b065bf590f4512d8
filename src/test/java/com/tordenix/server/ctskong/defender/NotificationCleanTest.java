/*
 * Drives notification cleaning under Robolectric: the real NotificationCollectService is fed
 * active notifications through its shadow, and listener access is switched by writing
 * Settings.Secure the way the system records an enabled listener. The tests cover the home card
 * through to the completion page, the guide shown without access, the page switching as access
 * changes on resume, and leaving the cleaning animation early. Frame timing is controlled by
 * pausing the Choreographer and advancing the main looper by hand.
 */
package com.tordenix.server.ctskong.defender;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tordenix.server.ctskong.defender.function.clean.notification.NotificationCleanActivity;
import com.tordenix.server.ctskong.defender.function.clean.notification.NotificationCleaningActivity;
import com.tordenix.server.ctskong.defender.function.clean.notification.NotificationCollectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {
    private final AppRunner runner = new AppRunner();

    @Test
    public void homeCardListsOtherAppsNotificationsAndCleanClearsThem() {
        // Access is granted before the listener connects and before the app starts, so the home
        // card sees the listener as enabled.
        setAccess(true);
        NotificationCollectService listener = Robolectric.setupService(NotificationCollectService.class);
        ShadowNotificationListenerService posted = shadowOf(listener);
        // Three ordinary notifications from packages com.chat.app1 to com.chat.app3, with ids 1 to
        // 3.
        for (int i = 1; i <= 3; i++) {
            posted.addActiveNotification("com.chat.app" + i, i, notification("消息" + i));
        }
        Notification ongoing = notification("正在播放");
        // Marked ongoing so it must not be offered for cleaning.
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        posted.addActiveNotification("com.music.app", 4, ongoing);
        posted.addActiveNotification(runner.app.getPackageName(), 5, notification("本应用"));
        // Called after every notification is posted, so the service reads all five when it
        // connects.
        listener.onListenerConnected();

        runner.launch();
        runner.tap("btn_agree");
        assertTrue(runner.tapHomeCard("通知栏清理") instanceof NotificationCleanActivity);
        // Five posted, minus the ongoing one and the app's own, gives the 3 in the count.
        assertTrue(runner.texts().containsAll(asList("共发现3条通知", "消息1", "消息2", "消息3")));
        assertFalse("ongoing and own notifications are not offered", runner.texts().contains("正在播放"));

        runner.tap("btn_clean");

        assertEquals(asList("NotificationCleanActivity", "NotificationCleaningActivity", "CompleteActivity"),
                runner.chain.subList(runner.chain.size() - 3, runner.chain.size()));
        // Five active before cleaning, with three removed, leaves the ongoing one and the app's
        // own.
        assertEquals("only the ongoing and own ones stay", 2, listener.getActiveNotifications().length);
        assertTrue(runner.texts().contains("成功清理3条通知"));
    }

    @Test
    public void withoutAccessTheGuideOpensTheListenerSettings() {
        // No access was set in this test, so the page shows the button that leads to the guide.
        runner.start(new Intent(runner.app, NotificationCleanActivity.class).putExtra("source", "home"));
        assertTrue(runner.texts().contains("去开启"));

        runner.tap("btn_open");

        // The whole chain is compared because this runner started nothing before.
        assertEquals(asList("NotificationCleanActivity", "NotificationAccessGuideActivity",
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), runner.chain);
        assertEquals(runner.app.getString(R.string.notification_access_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningFromSettingsShowsThePageTheGrantAllows() {
        // setup runs without access, so the guide button shows and the clean button does not.
        ActivityController<NotificationCleanActivity> page = Robolectric.buildActivity(NotificationCleanActivity.class,
                new Intent(runner.app, NotificationCleanActivity.class).putExtra("source", "home")).setup();
        assertShown(page.get(), R.id.btn_open, R.id.btn_clean);
        // True, then false, then true checks both switches, including a grant coming back after
        // being revoked.
        for (boolean granted : new boolean[] {true, false, true}) {
            setAccess(granted);
            // Pausing and resuming stands in for coming back from the settings page; the looper is
            // then idled so any update the resume posts has run before the check.
            page.pause().resume();
            ShadowLooper.idleMainLooper();
            assertShown(page.get(), granted ? R.id.btn_clean : R.id.btn_open, granted ? R.id.btn_open : R.id.btn_clean);
        }
    }

    @Test
    public void leavingTheCleaningScreenOpensNoCompletionPageLater() {
        // With the Choreographer paused, animation frames advance only when the test moves the
        // clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<NotificationCleaningActivity> cleaning = Robolectric.buildActivity(
                NotificationCleaningActivity.class, new Intent(runner.app, NotificationCleaningActivity.class)
                        .putExtra("source", "home").putExtra("size", 3)).setup();
        TextView count = cleaning.get().findViewById(R.id.tv_size);
        assertEquals("3", count.getText().toString());
        // Fifty 16 ms steps give 800 ms of animation, enough for the count shown to drop below the
        // starting 3.
        for (int frame = 0; frame < 50; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(Integer.parseInt(count.getText().toString()) < 3);

        cleaning.get().onBackPressed();
        // Back opens a confirm dialog; only its confirm button leaves the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(cleaning.get().isFinishing());
        cleaning.pause().stop().destroy();
        // The Choreographer is resumed and four seconds run, so any delayed start the cleaning had
        // queued would fire now.
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertNull(shadowOf(runner.app).getNextStartedActivity());
    }

    /** Switches this app's listener on or off in Settings, as the user does on the listener settings page. */
    private void setAccess(boolean granted) {
        // An empty string leaves no listener enabled; granting writes this service's flattened
        // component name.
        Settings.Secure.putString(runner.app.getContentResolver(), "enabled_notification_listeners", granted
                ? new ComponentName(runner.app, NotificationCollectService.class).flattenToString() : "");
    }

    private Notification notification(String title) {
        return new Notification.Builder(runner.app).setContentTitle(title).setContentText(title + "内容").build();
    }

    private static void assertShown(Activity page, int shown, int hidden) {
        View present = page.findViewById(shown);
        View absent = page.findViewById(hidden);
        assertTrue(present != null && present.isShown());
        // The hidden view may be absent from the layout altogether, so null also passes.
        assertTrue(absent == null || !absent.isShown());
    }
}

/*
 * Covers the screens the app opens from outside its own task: the charging screen, the lock
 * screen, the pop-up dialog with a numbered module, the full-screen ad page, and the event
 * reporting broadcast. Battery and power changes arrive as broadcasts; send idles the main looper
 * after each one so the receivers have run before the checks. Started activities are read back
 * from the application shadow's queue through nextStarted, and text reads a TextView by id from a
 * screen's decor view or from a window view. Time checks accept the minute either before or after
 * the screen started, since the wall clock keeps running.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tordenix.server.ctskong.defender.function.ads.FullScreenAdActivity;
import com.tordenix.server.ctskong.defender.function.clean.accelerate.ApplyPermissionGuideActivity;
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity;
import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;
import com.tordenix.server.ctskong.defender.function.locker.ChargingActivity;
import com.tordenix.server.ctskong.defender.function.locker.LockInitActivity;
import com.tordenix.server.ctskong.defender.function.main.SplashActivity;
import com.tordenix.server.ctskong.defender.function.outside.OutsideDialogActivity;
import com.tordenix.server.ctskong.defender.function.settings.PermissionsSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutsidePagesTest {
    private final AppRunner runner = new AppRunner();

    @Test
    public void chargingScreenFollowsTheBatteryBroadcastShowsTheTimeAndCloses() {
        // Sent sticky before the screen starts, so the screen can read the current level as soon
        // as it registers for battery changes.
        runner.app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_STATUS_CHARGING));
        // Taken before the start so that assertShowsNow can accept the earlier minute.
        long before = System.currentTimeMillis();
        Activity charging = runner.start(new Intent(runner.app, ChargingActivity.class));
        // Level 80 with scale 100 is shown as "80%".
        assertEquals("80%", text(charging, R.id.tv_battery_level));
        assertEquals("正在充电", text(charging, R.id.tv_charge_state));
        assertShowsNow(charging, R.id.tv_time, "HH:mm", before);

        // A normal broadcast, not a sticky one, so the screen must still be listening to pick up
        // the change.
        send(battery(79, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("79%", text(charging, R.id.tv_battery_level));
        assertEquals("未在充电", text(charging, R.id.tv_charge_state));

        runner.tap("tv_close");
        assertTrue(charging.isFinishing());
    }

    @Test
    public void lockScreenShowsTheTimeAndDateAndASwipeUpUnlocks() {
        long before = System.currentTimeMillis();
        Activity lock = runner.start(new Intent(runner.app, LockInitActivity.class));
        assertShowsNow(lock, R.id.tv_time, "HH:mm", before);
        assertShowsNow(lock, R.id.tv_date, "M月d日 EEEE", before);

        // The swipe goes to the parent of the unlock hint, which is the view that handles the
        // touch.
        View screen = (View) lock.findViewById(R.id.tv_unlock).getParent();
        // A 10 px upward move stays below the unlock threshold.
        swipe(screen, 10);
        assertFalse("a short move is no unlock", lock.isFinishing());
        // Half the view's height is far enough to unlock.
        swipe(screen, screen.getHeight() / 2);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void chargeProtectionSwitchAsksForTheFloatWindowThenPluggingInAndScreenOffOpenTheScreens() {
        Activity settings = runner.start(new Intent(runner.app, PermissionsSettingActivity.class));
        View chargeProtect = settings.findViewById(R.id.iv_charge_protect);
        chargeProtect.performClick();
        // Without the overlay permission, one click queues both the overlay settings intent and
        // the guide, and the guide comes out of the queue first.
        Intent guideIntent = nextStarted(); // the most recent first
        assertEquals(ApplyPermissionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        Intent overlay = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The settings intent names this app's package, so the system opens its own entry.
        assertEquals("package:" + runner.app.getPackageName(), overlay.getDataString());
        Activity guide = runner.start(guideIntent);
        // The guide adds its hint as a separate window, so the window manager's views are searched
        // for the one holding the description.
        View window = ((ShadowWindowManagerImpl) Shadow.extract(guide.getWindowManager())).getViews().stream()
                .filter(view -> view.findViewById(R.id.description) != null).findFirst().get();
        assertEquals(runner.app.getString(R.string.float_window_perm_1), text(window, R.id.description));

        ShadowSettings.setCanDrawOverlays(true);
        // After these two clicks the switch is on, as the power broadcast below proves by opening
        // the charging screen.
        chargeProtect.performClick();
        chargeProtect.performClick();
        assertNull("on with the permission given opens nothing", nextStarted());
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent charging = nextStarted();
        assertEquals(ChargingActivity.class.getName(), charging.getComponent().getClassName());
        // The screen is started from a receiver, outside any activity, so the new-task flag must
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, charging.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(LockInitActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Switching off again means neither broadcast opens a screen.
        chargeProtect.performClick();
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(nextStarted());
    }

    @Test
    public void cleanPopUpNamesTheInstalledAppAndOpensJunkClean() {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.name = "便签";
        // The pop-up's title comes from the package's label, which nonLocalizedLabel sets without
        // a string resource.
        notes.applicationInfo.nonLocalizedLabel = "便签";
        shadowOf(runner.app.getPackageManager()).installPackage(notes);

        // Module 4 with the notes package opens a pop-up whose action leads to junk cleaning.
        Activity popUp = runner.start(OutsideDialogActivity.Companion.newIntent(runner.app, 4, notes.packageName));
        assertEquals("便签", text(popUp, R.id.tv_title));
        popUp.findViewById(R.id.tv_action).performClick();
        assertEquals(GarbageCleanActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void otherModulesOpenWeChatCleanCloseTheAdOrFinishAtOnce() {
        Activity weChat = runner.start(OutsideDialogActivity.Companion.newIntent(runner.app, 2, "com.tencent.mm"));
        weChat.findViewById(R.id.tv_action).performClick();
        assertEquals(WxCleanActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Modules 3 and 1 finish at once and start nothing, as the null check below shows.
        assertTrue(runner.start(OutsideDialogActivity.Companion.newIntent(runner.app, 3, "com.example.notes"))
                .isFinishing());
        assertTrue(runner.start(OutsideDialogActivity.Companion.newIntent(runner.app, 1, "com.example.notes"))
                .isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void fullScreenAdWithoutAnAdFinishesAndRestartsTheSplashWhenAsked() {
        // No ad is loaded for the hot_start slot, so the page closes without starting anything.
        Intent ad = new Intent(runner.app, FullScreenAdActivity.class).putExtra("extra_ad_page_name", "hot_start");
        runner.start(ad);
        assertTrue(runner.current.isFinishing());
        assertNull(nextStarted());

        // With the extra set, the page opens the splash, which is the third entry in the chain,
        // after the two ad pages.
        runner.start(new Intent(ad).putExtra("extra_launch_splash", true));
        assertEquals(SplashActivity.class.getSimpleName(), runner.chain.get(2));

        // Marks the hot_start slot as done in the ads preferences, which also closes the page.
        runner.app.getSharedPreferences("page_ads_configuration", 0).edit().putBoolean("hot_start", true).apply();
        assertTrue("an ad page closes once its slot is done", runner.start(ad).isFinishing());
    }

    @Test
    public void reportBroadcastSendsThePendingEventsAndWakeKeepsThem() {
        String pkg = runner.app.getPackageName();
        // Set to this package so that only this app's receivers get the report.
        Intent report = new Intent(pkg + ".action.report").setPackage(pkg);
        // The first report comes before any events are tracked.
        send(report);
        EventTracker.track("event_a");
        EventTracker.track("event_b");
        // Wake comes between tracking and reporting and must not drop the queued events.
        send(new Intent(pkg + ".wake").setPackage(pkg));
        send(report);
        send(report);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventTracker");
        // The first report after tracking flushes both events and the next finds nothing, so a
        // flush empties the queue.
        assertEquals("flush 2 events", logs.get(logs.size() - 2).msg);
        assertEquals("flush 0 events", logs.get(logs.size() - 1).msg);
    }

    private static Intent battery(int level, int status) {
        // Scale is 100, so the level is already a percentage.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private void send(Intent intent) {
        runner.app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private static void swipe(View view, int up) {
        // Both points use the last row of the view so they stay inside its bounds; the move is
        // measured upward from there.
        int bottom = view.getHeight() - 1;
        // Down and up share time 0 and x = 10, so only the vertical distance differs between
        // swipes.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, bottom - up, 0));
    }

    /** The wall clock (which Robolectric leaves real) read between [before] and now, in [format]. */
    private static void assertShowsNow(Activity activity, int id, String format, long before) {
        String shown = text(activity, id);
        String now = DateFormat.format(format, System.currentTimeMillis()).toString();
        // Either minute passes, so the test does not fail when the clock turns over between the
        // start and the check.
        assertTrue(shown, shown.equals(now) || shown.equals(DateFormat.format(format, before).toString()));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so repeated calls walk the queue, and null
        // means nothing is left.
        return shadowOf(runner.app).getNextStartedActivity();
    }
}

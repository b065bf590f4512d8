/*
 * Drives the battery screens from a sticky ACTION_BATTERY_CHANGED broadcast sent by battery(),
 * starting them through BatteryOptimizationActivity.LAUNCHER from a bare activity and letting
 * AppRunner follow. The tests check what the screen shows for a given reading and that a later
 * broadcast updates it. They also check that a finished optimization stores a time in PrefsHolder,
 * which sends a second launch straight to the completion page. Leaving the optimizing screen early
 * must store no time and start nothing.
 */
package com.tordenix.server.ctskong.defender;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;

import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizationActivity;
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizingActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    private final AppRunner runner = new AppRunner();
    /**
     * A plain activity serves as the caller the launcher helper needs; runner.follow then takes
     * the started screen off the application's queue.
     */
    private final Activity home = Robolectric.setupActivity(Activity.class);

    @Test
    public void launcherShowsTheBatteryAndUseOptimizesOncePerInterval() {
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING, 4012, "Li-ion");
        BatteryOptimizationActivity.LAUNCHER(home, "home");

        assertTrue(runner.follow() instanceof BatteryOptimizationActivity);
        // Voltage is shown in volts to one decimal: 4012 mV gives 4.0V here and 3650 mV gives 3.7V
        // in the next test.
        assertTrue(runner.texts().containsAll(asList("57", "充电中", "4.0V", "锂离子电池", "11小时0分钟", "8小时48分钟")));
        runner.tap("use_button");

        // A single tap runs through the optimizing screen to the completion page because each
        // follow starts whatever the previous screen asked for.
        assertEquals(asList("BatteryOptimizationActivity", "BatteryOptimizingActivity", "CompleteActivity"), runner.chain);
        assertTrue(runner.texts().contains("电池已优化至最佳"));
        // The optimizing run stores its finish time; the second launch below reads it and, being
        // within the interval, skips to the completion page.
        assertTrue(PrefsHolder.getLong("pre_battery_optimizing_time", 0) > 0);
        BatteryOptimizationActivity.LAUNCHER(home, "home");
        assertTrue("within the interval the completion page opens", runner.follow() instanceof CompleteActivity);
    }

    @Test
    public void theScreenFollowsLaterBatteryChanges() {
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING, 4012, "Li-ion");
        BatteryOptimizationActivity.LAUNCHER(home, "home");
        runner.follow();

        battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING, 3650, "Li-poly");
        // The open screen picks up the new sticky broadcast on the next looper pass, without being
        // reopened.
        ShadowLooper.idleMainLooper();

        assertTrue(runner.texts().containsAll(asList("30", "放电中", "3.7V", "锂聚合物电池", "6小时0分钟")));
    }

    @Test
    public void leavingTheOptimizingScreenRecordsNothingAndOpensNoCompletionPage() {
        // Holding the choreographer stops frame-driven work, so the optimizing screen cannot reach
        // its end before the test leaves it.
        ShadowChoreographer.setPaused(true);
        ActivityController<BatteryOptimizingActivity> optimizing = Robolectric.buildActivity(BatteryOptimizingActivity.class,
                new Intent(runner.app, BatteryOptimizingActivity.class).putExtra("source", "home")).setup();

        optimizing.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The screen is taken fully down before frames resume, so any work still pending once it
        // is gone would show below as a started activity or a stored time.
        optimizing.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        // Four seconds of looper time give delayed work its chance to run; nothing may come of it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertNull(shadowOf(runner.app).getNextStartedActivity());
        assertEquals(0, PrefsHolder.getLong("pre_battery_optimizing_time", 0));
    }

    /** The system's sticky battery broadcast. */
    private void battery(int level, int status, int millivolts, String technology) {
        // Scale 100 makes the level a percentage, so level 57 means 57%.
        runner.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_VOLTAGE, millivolts)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology));
    }
}

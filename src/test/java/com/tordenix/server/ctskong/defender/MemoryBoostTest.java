/*
 * Checks the memory boost screen end to end under Robolectric, with a shadow in place of
 * ActivityManager that records the packages the app stops. giveRecentApps and setUsageAccess set
 * up the state the app reads: usage access through AppOpsManager, installed packages and recent
 * usage stats. launch opens the app once, agrees to the first page, then starts the boost screen
 * and follows it. PowerCoolingTest also uses the shadow and both helpers, so their behaviour is
 * shared.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;

import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryBoostTest.KillRecorder.class)
public class MemoryBoostTest {
    /** Records every package the app asks the system to stop (Robolectric keeps only the last). */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Only records the package and stops nothing, so every call is kept in order,
            // duplicates included.
            killed.add(packageName);
        }
    }

    private final AppRunner runner = new AppRunner();

    @Before
    public void clearKills() {
        // Without this, kills recorded by an earlier test in the same JVM would inflate the size
        // checks below.
        KillRecorder.killed.clear();
    }

    @Test
    public void boostStopsTheRecentAppsThenTheCompletionPageOpensWithinTheHour() {
        // The system app and this app also get usage stats, but only these three packages come
        // back as the expected list.
        List<String> apps = giveRecentApps(runner, "com.example.map", "com.example.chat", "com.example.game");
        MemoryAccelerateActivity screen = (MemoryAccelerateActivity) launch("home");

        // The scan state may still be null before the first scan posts a value;
        // Boolean.FALSE.equals treats that as not done, so the wait ends only once the scan has
        // reported false.
        runner.await(() -> Boolean.FALSE.equals(screen.getViewModel().getScanState().getValue()));
        // Three because the system-flagged package and this app's own package are left out of the
        // five that ran.
        assertEquals(3, screen.getAdapter().getItemCount());
        assertTrue(runner.texts().contains("3个应用正在占用内存"));

        assertTrue(runner.tap("boost_button") instanceof CompleteActivity);
        assertEquals(3, KillRecorder.killed.size());
        // Compared as sets so the order of the kills does not matter, while the size check above
        // rules out duplicates.
        assertEquals(new HashSet<>(apps), new HashSet<>(KillRecorder.killed));
        // A second boost inside the hour skips the scan and goes straight to the completion page.
        assertTrue(launch("home") instanceof CompleteActivity);
        assertEquals(Arrays.asList("MemoryAccelerateActivity", "CompleteActivity", "CompleteActivity"),
                runner.chain.subList(runner.chain.size() - 3, runner.chain.size()));
    }

    @Test
    public void withoutUsageAccessTheDialogLeadsToTheSettings() {
        setUsageAccess(runner, AppOpsManager.MODE_DEFAULT);
        launch("home");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        // The dialog's button only asks for the settings screen, so follow is needed before the
        // chain shows it.
        runner.follow();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, runner.chain.get(runner.chain.size() - 1));
        assertFalse(dialog.isShowing());
    }

    private Activity launch(String source) {
        // Only the first call starts the app and taps the agreement, so later calls in the same
        // test reuse the current screen.
        if (runner.current == null) {
            runner.launch();
            runner.tap("btn_agree");
        }
        MemoryAccelerateActivity.Companion.launch(runner.current, source);
        return runner.follow();
    }

    /**
     * Grants usage access and installs these user apps, each used in the last hour, beside a system app and
     * this app that also ran; returns the packages the boost should list.
     */
    static List<String> giveRecentApps(AppRunner runner, String... packages) {
        Context app = runner.app;
        setUsageAccess(runner, AppOpsManager.MODE_ALLOWED);
        List<String> ran = new ArrayList<>(Arrays.asList(packages));
        ran.add("com.example.system");
        ran.add(app.getPackageName());
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        for (String name : ran) {
            // The app under test is left out of the install step, but it still gets usage stats
            // below, so the boost must skip it by name rather than because it is missing.
            if (!name.equals(app.getPackageName())) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                // Any name ending in "system" is flagged as a system app; the boost should not
                // list it.
                info.applicationInfo.flags = name.endsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            // Each package gets a daily bucket running from one hour (3,600,000 ms) ago up to now,
            // so it counts as used in the last hour.
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(name).setFirstTimeStamp(now - 3_600_000L).setLastTimeStamp(now).build());
        }
        return Arrays.asList(packages);
    }

    /** Sets usage access as Settings does: MODE_DEFAULT (a new install's state, no access) or MODE_ALLOWED. */
    static void setUsageAccess(AppRunner runner, int mode) {
        // The mode is set for this process's uid and package, which are what a check of the app's
        // own usage access would look up.
        shadowOf((AppOpsManager) runner.app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), runner.app.getPackageName(), mode);
    }
}

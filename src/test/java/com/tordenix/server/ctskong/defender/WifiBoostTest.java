/*
 * Runs the Wi-Fi boost screen end to end. With location granted, it reads the shadow WifiManager's
 * scan results and ends on a completion page with a channel tip. When the permission is denied, it
 * toasts and closes. When the user leaves mid-scan, it opens nothing and records no boost time.
 * Lottie's executor is a static, so every swap is undone after each test.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class WifiBoostTest {
    private final AppRunner runner = new AppRunner();
    /**
     * Keeps the executor as found, so restoreLottie can reset it even after a test swaps it a
     * second time.
     */
    private Executor lottieExecutor;

    /** Lottie parses its animation on this executor; inline, the boost animation runs on the clock alone. */
    @Before
    public void parseAnimationsInline() {
        lottieExecutor = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = Runnable::run;
    }

    @After
    public void restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    @Test
    public void boostScansWifiAndRecommendsTheLeastCrowdedChannel() {
        // Granted beforehand, so the screen goes straight to scanning instead of asking.
        shadowOf(runner.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<ScanResult> results = new ArrayList<>();
        // Two access points on 2412 MHz (channel 1) and three on 2437 MHz (channel 6) leave 2462
        // MHz (channel 11) unused, which is the channel the tip must name.
        for (int frequency : new int[] {2412, 2412, 2437, 2437, 2437}) {
            // The BSSID ends in the list size, so the five entries get distinct addresses ending 0
            // to 4.
            results.add(ShadowScanResult.newInstance("ap", "02:00:00:00:00:0" + results.size(), "", -50, frequency));
        }
        shadowOf((WifiManager) runner.app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);

        AccelerateActivity.Companion.start(runner.app, 0L, "home");
        Activity complete = runner.follow();

        assertTrue(complete instanceof CompleteActivity);
        assertTrue(runner.texts().contains("\n检测完成，推荐您将路由器信道设置为 11"));
        assertTrue("the widget reads when the boost ran", PrefsHolder.getLong("speed_clean_time", 0L) > 0L);
    }

    @Test
    public void deniedLocationShowsTheToastAndLeavesWithoutScanning() {
        AccelerateActivity.Companion.start(runner.app, 0L, "home");
        Activity screen = runner.follow();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Robolectric shows no system prompt, so the test answers request 260 itself with a
        // denial.
        assertEquals(260, request.requestCode);

        screen.onRequestPermissionsResult(260, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("需要定位权限才能检测WiFi信道", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The same activity still being the latest means the denial started no other page.
        assertEquals(screen, runner.follow());
    }

    @Test
    public void confirmingLeaveDuringTheWifiScanOpensNoCompletionPage() {
        shadowOf(runner.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Parse jobs are collected instead of run, keeping the animation unloaded while the test
        // leaves.
        List<Runnable> loading = new ArrayList<>();
        LottieTask.EXECUTOR = loading::add; // the Wi-Fi animation is still loading when the user leaves
        AccelerateActivity.Companion.start(runner.app, 0L, "home");
        Activity screen = runner.follow();
        assertEquals("正在检测WiFi信道…", ((TextView) screen.findViewById(R.id.tv_complete)).getText().toString());

        screen.onBackPressed();
        // Cancel must keep the screen open; only the second back press, confirmed, finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());

        // Running the held jobs after leaving checks that a late animation neither opens the
        // completion page nor records a boost time.
        loading.forEach(Runnable::run);
        assertEquals(screen, runner.follow());
        assertEquals(0L, PrefsHolder.getLong("speed_clean_time", 0L));
    }
}

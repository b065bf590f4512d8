/*
 * Checks that each home card and each tools row opens the expected screen under Robolectric.
 * startHome launches the app, taps through the agreement to reach MainActivity and clears the
 * started-activity queue. It must run first, because find, tapCard and confirmAndAnswer all read
 * the main field it sets. Each tap is followed by reading the next intent the application started,
 * which also removes it from the queue, so every check sees exactly the intent its own tap
 * produced. Cards that need a permission are driven through the app's explanation dialog and then
 * a simulated system answer.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.base.mvvm.feature.home.HomeSpeedItem;
import com.tordenix.server.ctskong.defender.feature.tools.ToolFragment;
import com.tordenix.server.ctskong.defender.function.antivirus.AntiVirusAdActivity;
import com.tordenix.server.ctskong.defender.function.ash.AshRemovalActivity;
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizationActivity;
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity;
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity;
import com.tordenix.server.ctskong.defender.function.clean.notification.NotificationCleanActivity;
import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity;
import com.tordenix.server.ctskong.defender.function.cooldown.CoolDownActivity;
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerActivity;
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerDuplicateFileActivity;
import com.tordenix.server.ctskong.defender.function.home.HomeSpeedFragment;
import com.tordenix.server.ctskong.defender.function.main.MainActivity;
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity;
import com.tordenix.server.ctskong.defender.function.power.PowerSavingActivity;
import com.tordenix.server.ctskong.defender.function.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private final AppRunner runner = new AppRunner();
    /**
     * Set by startHome; null until it runs.
     */
    private MainActivity main;

    @Test
    public void eachCardOpensItsFeature() {
        shadowOf(runner.app).grantPermissions(STORAGE, LOCATION);
        startHome();

        // Card 2 first runs with the package it checks for absent, so it must start nothing and
        // only show a toast.
        tapCard(2);
        assertNull(shadowOf(runner.app).getNextStartedActivity());
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing that package through the shadow package manager lets card 2 open its screen
        // in the loop below.
        shadowOf(runner.app.getPackageManager()).installPackage(wechat);

        // Pairs a card type with the activity its tap must start. Types 5 and 12 both lead to
        // AccelerateActivity.
        Object[][] cards = {
                {0, GarbageCleanActivity.class}, {1, FileManagerActivity.class}, {2, WxCleanActivity.class},
                {4, AntiVirusAdActivity.class}, {5, AccelerateActivity.class}, {6, NotificationCleanActivity.class},
                {7, PowerSavingActivity.class}, {8, BatteryOptimizationActivity.class},
                {9, MemoryAccelerateActivity.class}, {12, AccelerateActivity.class}};
        for (Object[] card : cards) {
            Intent started = tapCard((Integer) card[0]);
            assertEquals("card " + card[0], ((Class<?>) card[1]).getName(), started.getComponent().getClassName());
            assertEquals("home", started.getStringExtra("source"));
            // Only the file manager card carries a media type, and from home it opens videos.
            if (card[0].equals(1)) {
                assertEquals("media_type_video", started.getStringExtra("media_type"));
            }
        }
    }

    @Test
    public void eachToolsRowOpensItsScreen() {
        startHome();
        // The tools rows are read from ToolFragment's binding, in display order.
        ViewGroup rows = find(ToolFragment.class).getBinding().toolList;
        Object[][] expected = {
                {"图片", FileManagerActivity.class, "media_type_image"},
                {"视频", FileManagerActivity.class, "media_type_video"},
                {"音频", FileManagerActivity.class, "media_type_audio"},
                {"文档", FileManagerActivity.class, "media_type_doc"},
                {"大文件", FileManagerActivity.class, "media_type_bigfile"},
                {"重复文件", FileManagerDuplicateFileActivity.class, null},
                {"手机降温", CoolDownActivity.class, null},
                {"喇叭清灰", AshRemovalActivity.class, null},
                {"设置", SettingsActivity.class, null}};
        // The row count must match the table exactly, so adding or removing a row fails here
        // before any click.
        assertEquals(expected.length, rows.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            TextView row = (TextView) rows.getChildAt(i);
            assertEquals(expected[i][0], row.getText().toString());
            row.performClick();
            // Each click starts one activity, and reading it removes it from the queue before the
            // next row is clicked.
            Intent started = shadowOf(runner.app).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][1]).getName(), started.getComponent().getClassName());
            // Screens other than the file manager get no media_type extra, so the expected null
            // also checks that none is sent.
            assertEquals(expected[i][2], started.getStringExtra("media_type"));
        }
    }

    @Test
    public void aDeniedCardAsksFirstAndOpensOnlyOnGrant() {
        startHome();

        // No permission is granted in this test, so the card shows a dialog instead of opening.
        tapCard(0);
        assertNull(shadowOf(runner.app).getNextStartedActivity());
        Intent started = confirmAndAnswer(STORAGE, true);
        assertEquals(GarbageCleanActivity.class.getName(), started.getComponent().getClassName());
        // Granting storage must also record in the "permissions" preferences that the SD request
        // was made.
        assertTrue(runner.app.getSharedPreferences("permissions", 0).getBoolean("has_sd_requested", false));

        tapCard(12);
        // Card 12 needs location, and denying it must leave the started-activity queue empty.
        assertNull("a denied location opens no channel page", confirmAndAnswer(LOCATION, false));
    }

    private void startHome() {
        runner.launch();
        main = (MainActivity) runner.tap("btn_agree");
        // Clears the intents started on the way in, so the first getNextStartedActivity in a test
        // returns a card's or row's intent.
        shadowOf(runner.app).clearNextStartedActivities();
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test rather than returning null when no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the home list to the card of this type and taps it; returns the activity it started, if any. */
    private Intent tapCard(int type) {
        HomeSpeedFragment home = find(HomeSpeedFragment.class);
        List<HomeSpeedItem> items = home.getViewModel().getItemsLiveData().getValue();
        int position = 0;
        // Finds the first item of that type by linear search. A type that is not in the list runs
        // past its end and throws.
        while (items.get(position).getType() != type) {
            position++;
        }
        RecyclerView list = home.getBinding().recycler;
        list.scrollToPosition(position);
        // Scrolling alone does not lay out the row, so the looper runs briefly before
        // findViewHolderForAdapterPosition can return its holder.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the tap started nothing, such as when it showed a toast or a dialog
        // instead.
        return shadowOf(runner.app).getNextStartedActivity();
    }

    /** Confirms the permission dialog, then answers the system request as the user would. */
    private Intent confirmAndAnswer(String permission, boolean grant) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Only the first requested permission is checked, as each card asks for one.
        assertEquals(permission, request.requestedPermissions[0]);
        if (grant) {
            // The grant is given before the result callback, so a permission check the app makes
            // after it sees it granted.
            shadowOf(runner.app).grantPermissions(permission);
        }
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // The looper runs first so an activity started in response to the result is in the queue.
        return shadowOf(runner.app).getNextStartedActivity();
    }
}

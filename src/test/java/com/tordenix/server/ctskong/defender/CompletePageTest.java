/*
 * Tests the completion page that features open when they finish, along with the permission and
 * About screens reached from SettingsActivity. Each completion test opens the page through open,
 * which calls CompleteActivity.LAUNCHER and lets AppRunner follow. It then reads the
 * recommendation list through its RecommendAdapter and uses OPENS to check which screen an item's
 * action starts. UsedCompletePageRecordManager and App keep static state for the whole run, so
 * newProcess empties the used types and shows Wi-Fi acceleration again before and after every
 * test. Started intents are read off the application's queue with next, or with runner.follow
 * where the screen itself is wanted.
 */
package com.tordenix.server.ctskong.defender;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mars.library.function.manager.CompleteRecommendType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.core.mvvm.helper.RateHelper;
import app.defender.common.base.module.function.complete.RecommendAdapter;
import app.defender.common.base.module.function.complete.RecommendItem;

import com.core.base.data.prefs.PrefsHolder;
import com.mars.library.function.manager.CompleteRecommendType;
import com.mars.library.function.manager.UsedCompletePageRecordManager;
import com.tordenix.server.ctskong.defender.function.battery.BatteryOptimizationActivity;
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity;
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity;
import com.tordenix.server.ctskong.defender.function.clean.notification.NotificationCleanActivity;
import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerActivity;
import com.tordenix.server.ctskong.defender.function.main.SplashActivity;
import com.tordenix.server.ctskong.defender.function.memory.MemoryAccelerateActivity;
import com.tordenix.server.ctskong.defender.function.power.PowerSavingActivity;
import com.tordenix.server.ctskong.defender.function.settings.AboutActivity;
import com.tordenix.server.ctskong.defender.function.settings.PermissionsSettingActivity;
import com.tordenix.server.ctskong.defender.function.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompletePageTest {
    /**
     * The pairs of type and activity that an item's action is checked against.
     */
    private static final Map<CompleteRecommendType, Class<?>> OPENS = Map.of(WX_CLEAN, WxCleanActivity.class,
            WIFI_ACCELERATE, AccelerateActivity.class, VIDEO_CLEAN, FileManagerActivity.class,
            NOTIFICATION_CLEAN, NotificationCleanActivity.class, POWER_SAVE, PowerSavingActivity.class,
            BATTERY_OPTIMIZING, BatteryOptimizationActivity.class, MEMORY_ACCELERATE, MemoryAccelerateActivity.class);

    private final AppRunner runner = new AppRunner();

    /** A new process: no completion page seen yet. */
    @Before
    @After
    public void newProcess() {
        // The used set rules features out of later recommendations, so without this one test's
        // entries would change another test's list.
        UsedCompletePageRecordManager.getInstance().getUsedTypes().clear();
        App.setHideWifiAccelerate(false);
    }

    /**
     * Installing WeChat and granting storage keep WX_CLEAN and VIDEO_CLEAN eligible; a garbage
     * clean time of now sends GarbageCleanActivity straight to the completion page with its
     * nothing-to-clean text.
     */
    @Test
    public void junkCleanResultRecommendsTwoOtherFeaturesThatOpen() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(runner.app.getPackageManager()).installPackage(weChat);
        shadowOf(runner.app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PrefsHolder.putLong("pre_garbage_clean_time", System.currentTimeMillis());

        GarbageCleanActivity.Launcher.start(runner.app, "home");
        CompleteActivity page = (CompleteActivity) runner.follow();

        assertEquals(page.getString(R.string.garbage_clean_text), page.getBinding().tvBack.getText().toString());
        assertEquals(page.getString(R.string.nothing_can_clean_level_up_battery),
                page.getBinding().tvContent.getText().toString());
        RecyclerView list = page.getBinding().recyclerView;
        List<RecommendItem> items = adapter(page).getItems();
        // Exactly two rows are laid out, each of a different type and neither of them the feature
        // that just ran.
        assertEquals(2, list.getChildCount());
        assertNotEquals(items.get(0).getType(), items.get(1).getType());
        for (int i = 0; i < 2; i++) {
            assertNotEquals(GARBAGE_CLEAN, items.get(i).getType());
            assertEquals(items.get(i).getTitle(), text(list.getChildAt(i), R.id.tv_title));
        }
        // Only the first row's action is tapped; whatever type was drawn for that row, its started
        // intent must name the class OPENS gives for that type.
        list.getChildAt(0).findViewById(R.id.tv_action).performClick();
        assertEquals(OPENS.get(items.get(0).getType()).getName(), next().getComponent().getClassName());
    }

    @Test
    public void usedAndAbsentFeaturesAreNotRecommended() {
        // With Wi-Fi acceleration hidden, WeChat absent and memory and power saving marked used,
        // only VIDEO_CLEAN, NOTIFICATION_CLEAN and BATTERY_OPTIMIZING remain from OPENS; two of
        // them must still be picked even though COOL_DOWN and ANTIVIRUS also sit in the used set.
        App.setHideWifiAccelerate(true);
        // No WeChat; used since start: two offered features and two never offered (they must not hide the rest).
        UsedCompletePageRecordManager.getInstance().getUsedTypes()
                .addAll(EnumSet.of(MEMORY_ACCELERATE, POWER_SAVE, COOL_DOWN, ANTIVIRUS));

        CompleteActivity page = open(GARBAGE_CLEAN, "已清理", "120MB", false);

        // The content is describe, then a space, then focus: 3 characters plus the space put focus
        // and its colour span at index 4.
        Spanned text = (Spanned) page.getBinding().tvContent.getText();
        assertEquals("已清理 120MB", text.toString());
        ForegroundColorSpan focus = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(4, text.getSpanStart(focus));
        List<CompleteRecommendType> types = new ArrayList<>();
        for (RecommendItem item : adapter(page).getItems()) {
            types.add(item.getType());
        }
        assertEquals(2, types.size());
        assertTrue(types + "", EnumSet.of(VIDEO_CLEAN, NOTIFICATION_CLEAN, BATTERY_OPTIMIZING).containsAll(types));
    }

    @Test
    public void videoAsksForStorageWithItsActionThenOpensAndDeniedForGoodSendsToAppDetails() {
        // Only the type is given; calling the listener directly with this item makes the test
        // independent of which rows happen to be drawn.
        RecommendItem video = new RecommendItem(0, "", "", "", VIDEO_CLEAN);
        CompleteActivity page = open(GARBAGE_CLEAN, "完成", "", false);
        adapter(page).getListener().onItemClick(video);
        // The storage dialog's confirm button leads to the system permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // The request code carries the action, so the result callback knows to open the video list
        // once storage is granted.
        assertEquals(CompleteActivity.ACTION_VIDEO_CLEAN, request.requestCode);
        shadowOf(runner.app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The value 0 is PERMISSION_GRANTED; the screen must also see the grant through the
        // shadow, which is set just before.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        Intent opened = next();
        assertEquals(FileManagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("media_type_video", opened.getStringExtra("media_type"));

        // Storage later turned off for good: the dialog now leads to the app's details page.
        shadowOf(runner.app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        CompleteActivity again = open(GARBAGE_CLEAN, "完成", "", false);
        adapter(again).getListener().onItemClick(video);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent details = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.fromParts("package", runner.app.getPackageName(), null), details.getData());
    }

    /**
     * The first boost page shows no dialog and the second shows it; once ok is tapped, RateHelper
     * records the answer and a third page adds no dialog.
     */
    @Test
    public void rateDialogShowsFromTheSecondBoostPageUntilAnswered() {
        open(ONE_KEY_BOOST, "", "", false);
        assertNull(ShadowDialog.getLatestDialog());

        open(ONE_KEY_BOOST, "", "", false);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_ok).performClick();
        assertFalse(rate.isShowing());
        assertTrue(RateHelper.INSTANCE.hasRated(runner.app));

        open(ONE_KEY_BOOST, "", "", false);
        // getShownDialogs counts every dialog shown in the test, so 1 proves the third page showed
        // none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backLeavesOrRestartsTheSplashWhenOpenedFromIt() {
        CompleteActivity page = open(COOL_DOWN, "手机降温完成", "", false);
        // When the page is opened from anywhere else, its back button just finishes it.
        runner.tap("tv_back");
        assertTrue(page.isFinishing());

        CompleteActivity fromSplash = open(COOL_DOWN, "手机降温完成", "", true);
        // When the page is opened from the splash, back starts SplashActivity again and the page
        // stays open.
        fromSplash.onBackPressed();
        assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(fromSplash.isFinishing());
    }

    @Test
    public void permissionSettingsShowsDeniedAsksThenGrantedAndFlipsChargeProtection() {
        // Setting key_is_verify to false in page_default makes the charge protection row visible;
        // the next test leaves it unset and the row is gone.
        runner.app.getSharedPreferences("page_default", 0).edit().putBoolean("key_is_verify", false).commit();
        runner.start(new Intent(runner.app, SettingsActivity.class).putExtra("source", "tools"));
        // tap returns what follow started, so the cast gets the permission screen opened from
        // Settings.
        PermissionsSettingActivity page = (PermissionsSettingActivity) runner.tap("layout_permission_setting");
        TextView storage = page.getBinding().tvStorageStatus;
        assertStatus(storage, R.string.permission_status_denied, R.color.permission_denied_color);

        runner.tap("layout_storage");
        PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(runner.app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The shadow grant comes first because the screen rereads the permission when the result
        // arrives; the status text and colour then switch.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertStatus(storage, R.string.permission_status_granted, R.color.permission_granted_color);

        assertEquals(View.VISIBLE, page.getBinding().permissionChargingProtection.getVisibility());
        // One tap turns the mode on, changing both the preference and the icon's drawable.
        runner.tap("iv_charge_protect");
        assertTrue(PrefsHolder.getBoolean("charge_protect_mode", false));
        assertEquals(R.drawable.ic_charge_protect_on,
                shadowOf(page.getBinding().ivChargeProtect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void permissionDeniedForGoodIsGrantedInTheAppDetailsAndVerifyModeHidesChargeProtection() {
        PermissionsSettingActivity page = (PermissionsSettingActivity) runner.start(
                new Intent(runner.app, PermissionsSettingActivity.class));
        // Opened directly with key_is_verify not set to false, the page shows the charge
        // protection row as GONE.
        assertEquals(View.GONE, page.getBinding().permissionChargingProtection.getVisibility());

        runner.tap("layout_location");
        // The first tap asks the system for location with request code 3; no answer is given, so
        // the permission stays ungranted.
        assertEquals(3, shadowOf(page).getLastRequestedPermission().requestCode);
        // A second tap while location is still ungranted opens the app's details page instead,
        // started for a result.
        page.getBinding().layoutLocation.performClick();
        Intent details = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());

        // The user allows location there and comes back.
        shadowOf(runner.app).grantPermissions(ACCESS_FINE_LOCATION);
        // The result code is CANCELED, as when the user backs out of the settings page; the screen
        // must reread the permission on any return.
        shadowOf(page).receiveResult(details, Activity.RESULT_CANCELED, null);
        assertStatus(page.getBinding().tvLocationStatus, R.string.permission_status_granted,
                R.color.permission_granted_color);
    }

    @Test
    public void aboutShowsTheVersionAndEachRowDoesWhatItSays() {
        Activity settings = runner.start(new Intent(runner.app, SettingsActivity.class));
        AboutActivity about = (AboutActivity) runner.tap("layout_about");
        assertEquals("V1.0.3651", about.getBinding().tvAppVersion.getText().toString());

        runner.tap("item_user_agreement");
        assertEquals(about.getString(R.string.about_user_agreement),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        runner.tap("item_privacy_policy");
        assertEquals(about.getString(R.string.about_privacy_policy),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        runner.tap("item_check_update");
        assertEquals(about.getString(R.string.about_latest_version), ShadowToast.getTextOfLatestToast());
        // Clicked directly rather than through runner.tap, because follow would take the implicit
        // SENDTO intent off the queue and only log its action, leaving nothing for next.
        about.getBinding().itemFeedback.performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(about.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // tv_title finishes About only; the Settings screen beneath it stays open.
        runner.tap("tv_title");
        assertTrue(about.isFinishing());
        assertFalse(settings.isFinishing());
    }

    private CompleteActivity open(CompleteRecommendType type, String describe, String focus, boolean fromSplash) {
        // Boost pages send their own event name, which is passed on as it stands.
        String event = type == ONE_KEY_BOOST ? "event_accelerae_finish_page_show" : "event_finish_page_show";
        // describe and focus feed the page's content text, and fromSplash changes what back does.
        CompleteActivity.LAUNCHER.start(runner.app, "完成", describe, focus, type, event, "home", null, fromSplash);
        return (CompleteActivity) runner.follow();
    }

    private static RecommendAdapter adapter(CompleteActivity page) {
        return (RecommendAdapter) page.getBinding().recyclerView.getAdapter();
    }

    private Intent next() {
        // Takes one intent off the application's started queue, so each call sees the next start
        // in order.
        return shadowOf(runner.app).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertStatus(TextView view, int text, int color) {
        assertEquals(view.getContext().getString(text), view.getText().toString());
        // Compares with the resolved colour value, so the status must use exactly this resource's
        // colour.
        assertEquals(view.getContext().getColor(color), view.getCurrentTextColor());
    }
}

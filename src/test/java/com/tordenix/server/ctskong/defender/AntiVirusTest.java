/*
 * Robolectric tests of the antivirus flow, driven through AppRunner and widget taps. They cover
 * first use, the ad step before the scan, the scan result and completion, the rest period after a
 * scan, the stop dialog on back, and the widget entry. Before each test, three packages are
 * installed in the shadow package manager and one of them is on the known-bad list, so each scan
 * counts 3 apps and finds 1 threat. Assertions read the visible texts, the latest toast, and the
 * chain of started activity names.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.function.antivirus.AntiVirusActivity;
import com.tordenix.server.ctskong.defender.function.appwidget.AntiVirusAppWidget;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class AntiVirusTest {
    /**
     * A fresh runner per test, because JUnit creates a new test instance for every test method.
     */
    private final AppRunner runner = new AppRunner();

    @Before
    public void installApps() {
        install("com.example.notes", "便签");
        install("com.example.weather", "天气");
        install("com.virus.sample.adware", "免费红包"); // on res/raw/known_bad_apps
    }

    @Test
    public void firstUseEnablesThenScansReportsTheThreatAndRestsForSixHours() {
        runner.launch();
        // The activity returned here is the starting context for every launch below.
        Activity main = runner.tap("btn_agree");

        // Requests the scan page with source "home"; follow returns the activity that ends up in
        // front.
        AntiVirusActivity.Launcher.start(main, "home");
        Activity scan = runner.follow();

        List<String> chain = runner.chain;
        // The last two screens started must be the ad step and then the scan page, in that order.
        assertEquals("AntiVirusActivity", chain.get(chain.size() - 1));
        assertEquals("AntiVirusAdActivity", chain.get(chain.size() - 2));
        // The latest toast must be the enabling message that the test name ties to first use.
        assertEquals("病毒查杀已开启", ShadowToast.getTextOfLatestToast());
        List<String> texts = runner.texts();
        // With the packages from installApps, the result must report 1 threat and 3 scanned apps.
        assertTrue(texts.contains("发现 1 个风险应用，请尽快卸载"));
        assertTrue(texts.contains("共扫描 3 个应用"));
        // The bad package's label and its threat name must be listed, and a clean package's label
        // must not.
        assertTrue(texts.contains("免费红包") && texts.contains("Adware.Popup.Sample"));
        assertFalse(texts.contains("便签"));

        // Done must open CompleteActivity and finish the scan page, as the done handler in
        // VirusResultFragment does.
        assertTrue(runner.tap("btn_done") instanceof CompleteActivity);
        assertTrue(scan.isFinishing());

        // The scan time must be stored under pre_anti_virus_time and be less than 60,000 ms (one
        // minute) old.
        assertTrue(System.currentTimeMillis() - PrefsHolder.getLong("pre_anti_virus_time", 0) < 60_000);
        AntiVirusActivity.Launcher.start(main, "home");
        // A second start right after the scan must skip scanning and go straight to
        // CompleteActivity.
        assertTrue(runner.follow() instanceof CompleteActivity);
        // The texts are joined with "|" so that one substring check covers the whole screen.
        assertTrue(String.join("|", runner.texts()).contains("未发现病毒，手机很安全"));

        // seven hours later: the scan time is moved back, as Robolectric leaves System.currentTimeMillis() running
        PrefsHolder.putLong("pre_anti_virus_time", PrefsHolder.getLong("pre_anti_virus_time", 0) - 7 * 3_600_000);
        // Moving the time back 25,200,000 ms exceeds the 21,600,000 ms of the six hours in the
        // test name, so the scan page must open again.
        AntiVirusActivity.Launcher.start(main, "home");
        assertTrue(runner.follow() instanceof AntiVirusActivity);
    }

    @Test
    public void backDuringTheScanAsksBeforeLeaving() {
        // Builds the scan activity directly, without the ad step, and takes it through create,
        // start and resume with setup.
        Activity scan = Robolectric.buildActivity(AntiVirusActivity.class,
                new Intent(runner.app, AntiVirusActivity.class).putExtra("source", "home")).setup().get();
        // Right after setup, the progress must show 1 of the 3 installed apps.
        assertTrue(String.join("|", texts(scan)).contains("已扫描 1/3 个应用"));

        // Back must open the stop dialog instead of finishing the page.
        scan.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Advancing the main looper one second lets the queued scan work run. The scanned count of
        // 3 then shows that cancel left the scan going.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(texts(scan).contains("共扫描 3 个应用"));

        scan.onBackPressed();
        // Confirm must finish the scan page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void widgetTapStartsTheScanFromTheWidget() {
        // Taps the widget's root layout through the WidgetTest helper and returns the activity
        // that opens.
        Activity scan = WidgetTest.tapWidget(runner, AntiVirusAppWidget.class, R.layout.layout_antivirus_widget,
                R.id.widget_antivirus_layout);

        // The first screen started must be the intent activity, ahead of the scan page.
        assertEquals("AntiVirusIntentActivity", runner.chain.get(0));
        assertTrue(scan instanceof AntiVirusActivity);
        // The widget path must tag the source as "appwidget", unlike the "home" source above.
        assertEquals("appwidget", scan.getIntent().getStringExtra("source"));
    }

    private List<String> texts(Activity activity) {
        // Makes this activity the runner's current screen, so texts() reads from it and later
        // calls do too.
        runner.current = activity;
        return runner.texts();
    }

    /**
     * Registers a minimal package with only a name and a label, which is enough for a scan to
     * count it and show its name.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A set nonLocalizedLabel is returned as the application label without any resource
        // lookup.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(runner.app.getPackageManager()).installPackage(info);
    }
}

/*
 * Tests the junk clean screen against files written to Robolectric's external storage: an app
 * cache, an app data log, a download log, an apk, a camera photo and an empty folder. Setup clears
 * any cached GarbageCleanManager so each test scans with a fresh one. Tests open the screen from
 * the home screen, then call settle so the manager's background scan or clean finishes and its
 * results reach the main thread. They then read totals and rows off the views and check which
 * files are left.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mars.library.function.clean.garbage.GarbageCleanManager;
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private final AppRunner runner = new AppRunner();
    private final File root = Environment.getExternalStorageDirectory();
    private File cache, log, apk, empty, photo, appData;

    @Before
    public void makeStorage() throws IOException {
        // Clears the cached manager so no state from an earlier test's scan is reused.
        GarbageCleanManager.setCachedInstance(null);
        cache = file("Android/data/com.example.game/cache/img.bin", 1000);
        appData = file("Android/data/com.example.game/files/save.log", 50);
        log = file("Download/trace.log", 200);
        apk = file("Download/old.apk", 3000);
        photo = file("DCIM/Camera/photo.jpg", 500);
        // A folder with nothing in it, which the scan must report as an empty folder of 0 B.
        empty = new File(root, "Empty");
        empty.mkdirs();
    }

    @Test
    public void scanListsTheJunkThenCleanDeletesItAndOpensTheCompletionPage() throws Exception {
        shadowOf(runner.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = open();
        settle();

        // Junk is cache 1000 + log 200 + apk 3000 + empty 0 = 4200 B, and 4200 / 1024 = 4.10 KB.
        // The 50 B save.log and the photo are not counted.
        assertEquals("4.10KB", text(screen.findViewById(R.id.tv_size)));
        // Sizes under 1024 B show in bytes, so the cache reads 1000B, while the apk's 3000 / 1024
        // = 2.93 KB.
        assertEquals(Arrays.asList("应用缓存 1000B", "日志文件 200B", "安装包 2.93KB", "空文件夹 0B"), rows(screen));

        runner.tap("btn_clean");
        settle();
        Activity complete = runner.follow();

        assertTrue(complete instanceof CompleteActivity);
        assertTrue(runner.texts().contains("已为您清理垃圾 4.10KB"));
        for (File junk : new File[] {cache, log, apk, empty}) {
            assertFalse(junk.getPath(), junk.exists());
        }
        // The photo and the app's files folder must survive even though save.log ends in .log.
        assertTrue(photo.exists() && appData.exists());

        // A second clean with nothing left must go straight to another completion page, giving the
        // last three screens checked below.
        GarbageCleanActivity.Launcher.start(complete, "home");
        runner.follow();
        assertEquals(Arrays.asList("GarbageCleanActivity", "CompleteActivity", "CompleteActivity"),
                runner.chain.subList(runner.chain.size() - 3, runner.chain.size()));
        assertTrue(runner.texts().contains(runner.app.getString(R.string.nothing_can_clean_level_up_battery)));
    }

    @Test
    public void unselectedJunkIsKept() throws Exception {
        shadowOf(runner.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = open();
        settle();
        assertEquals("安装包 2.93KB", rows(screen).get(2));
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(2).findViewById(R.id.check_button).performClick();

        // With the apk unticked, the button total is 1000 + 200 = 1200 B, and 1200 / 1024 = 1.17
        // KB.
        assertEquals("一键清理 1.17KB", text(screen.findViewById(R.id.btn_clean)));
        runner.tap("btn_clean");
        settle();
        assertTrue(apk.exists());
        assertFalse(cache.exists() || log.exists());
    }

    @Test
    public void deniedStorageScansNothing() throws Exception {
        Activity screen = open();
        // Storage was never granted, so opening the screen has already requested it.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        settle();

        // A denial must show the status message and leave the clean button disabled.
        assertEquals("需要存储权限才能扫描垃圾", text(screen.findViewById(R.id.tv_status)));
        assertFalse(screen.findViewById(R.id.btn_clean).isEnabled());
    }

    @Test
    public void backAsksFirstThenConfirmLeavesAndReleasesTheScanner() {
        shadowOf(runner.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = open();

        // Back shows a dialog first. Cancel keeps the screen, and confirm finishes it.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());

        runner.destroy(screen);
        // Destroying the screen must release the cached manager.
        assertEquals(null, GarbageCleanManager.getCachedInstance());
    }

    /** Opens the junk clean from the home screen as its card does. */
    private Activity open() {
        runner.launch();
        // The activity returned by tapping the agreement is the home screen, used as the
        // launcher's caller.
        GarbageCleanActivity.Launcher.start(runner.tap("btn_agree"), "home");
        return runner.follow();
    }

    /** Waits for the manager's background work, then runs what it handed to the main thread. */
    private static void settle() throws Exception {
        ((ExecutorService) GarbageCleanManager.instance().getDispatcher().getExecutor()).submit(() -> { }).get();
        // The no-op's get() blocks until the manager's executor has run it. The main looper then
        // runs what the background work posted back.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A RecyclerView with no measure and layout pass has no child rows. Measuring with 0, an
        // unspecified spec, then laying out at 1000 × 4000 px creates a row for each junk kind.
        list.layout(0, 0, 1000, 4000);
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            rows[i] = text(row.findViewById(R.id.tv_name)) + " " + text(row.findViewById(R.id.tv_size));
        }
        return Arrays.asList(rows);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Creates any parent folders and writes size zero bytes, so the file's length equals size.
     */
    private File file(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}

/*
 * Tests the duplicate file screen against real files written under external storage. makeFiles
 * writes two groups of identical copies plus one lookalike, and each test opens the screen with
 * open, which waits for the background scan to list two groups. Selection changes are checked
 * through the size text, and deletion through deleteAndWait, which confirms the dialog and waits
 * for the result toast. The scan and the delete run on worker threads, so every check of the list
 * after a change goes through runner.await and groupSizes.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.drakeet.multitype.MultiTypeAdapter;
import com.mars.library.common.utils.ClickGuard;
import com.mars.library.function.filemanager.control.FileDataProvider;
import com.mars.library.function.filemanager.models.DuplicateFile;
import com.mars.library.function.filemanager.models.MediaItem;
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerDuplicateFileActivity;
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerDuplicatePreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesTest {
    private final AppRunner runner = new AppRunner();
    /**
     * a1, a2 and a3 form one group and b1 and b2 another; unique matches the a files in size only.
     */
    private File a1, a2, a3, b1, b2, unique;

    @Before
    public void makeFiles() throws IOException {
        // Both storage permissions are granted up front, so the scan and the delete go ahead
        // without a request.
        shadowOf(runner.app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileManagerTest.MediaProvider.register();
        // The first file of a group is the oldest: it is the one kept.
        a1 = write("DCIM/a.jpg", 'a', 3000, 1000);
        a2 = write("Download/a(1).jpg", 'a', 3000, 2000);
        a3 = write("Download/a(2).jpg", 'a', 3000, 3000);
        b1 = write("Music/b.mp3", 'b', 5000, 1000);
        b2 = write("Download/b.mp3", 'b', 5000, 2000);
        // Because unique has the same size as the a files but other bytes, the expected group
        // sizes show that files are grouped by content, not by size alone.
        unique = write("Download/c.jpg", 'c', 3000, 1000); // same size as the a files, other content
        // Each test is a fresh start of the app, but Robolectric keeps the app's statics between tests:
        // drop the provider's list of an earlier test and the tap guard's time on the earlier clock.
        FileDataProvider.getInstance().getDuplicateFiles().setValue(Collections.emptyList());
        ClickGuard.instance = new ClickGuard();
    }

    @Test
    public void findsTheGroupsAndSelectAllDeletesEveryCopy() throws Exception {
        Activity list = open();
        List<Integer> sizes = groupSizes(list);
        Collections.sort(sizes);
        // Sorted because the order of the groups is not fixed; group a has 3 copies and group b
        // has 2.
        assertEquals(Arrays.asList(2, 3), sizes);
        assertTrue(runner.texts().contains("共 2 组重复文件"));

        runner.tap("btn_select_all");
        // Select all marks every copy except the kept one: a2 and a3 at 3000 bytes each plus b2 at
        // 5000 make 11 000 bytes, and 11 000 / 1024 shows as 10.74KB.
        assertEquals("10.74KB", text(list, R.id.tv_file_size));
        deleteAndWait(list);

        // The oldest file of each group is kept, along with the file that belongs to no group.
        assertTrue(a1.exists() && b1.exists() && unique.exists());
        assertFalse(a2.exists() || a3.exists() || b2.exists());
        assertEquals("10.74KB 空间已经释放", ShadowToast.getTextOfLatestToast());
        // Each deleted path is passed to the media scanner, so the media store can drop it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(
                Arrays.asList(a2.getPath(), a3.getPath(), b2.getPath())));
        // The list reloads on a worker thread, so the empty list and the disabled delete bar are
        // checked only once it has arrived.
        runner.await(() -> groupSizes(list).isEmpty());
        assertEquals("共 0 组重复文件", text(list, R.id.tv_file_video_count));
        assertFalse(list.findViewById(R.id.layout_bottom).isEnabled());
    }

    @Test
    public void aCopyUncheckedInThePreviewIsKept() throws Exception {
        Activity list = open();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // The position of the three-copy group, found by its size because group order is not
        // fixed.
        int groupA = groupSizes(list).indexOf(3);
        row(grid, groupA).findViewById(R.id.cb_select).performClick();
        // Ticking the group selects its two copies beyond the oldest: 6000 / 1024 shows as 5.86KB.
        assertEquals("5.86KB", text(list, R.id.tv_file_size));

        row(grid, groupA).performClick();
        // The list is paused by hand before the preview starts, because runner.start does not
        // pause the screen it covers as Android would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        Activity preview = runner.follow();
        assertTrue(preview instanceof FileManagerDuplicatePreActivity);
        RecyclerView files = preview.findViewById(R.id.recycler_view);
        List<?> rows = ((MultiTypeAdapter) files.getAdapter()).getItems();
        for (int i = 1; i < rows.size(); i++) { // row 0 is the group's header
            // Only a2 is unticked, leaving a3 as the group's sole chosen copy.
            if (((MediaItem) rows.get(i)).getFile().getPath().equals(a2.getPath())) {
                row(files, i).findViewById(R.id.cb_select).performClick();
            }
        }
        runner.tap("btn_back");
        assertTrue(preview.isFinishing());
        // Resuming the list by hand and pointing the runner back at it stands in for returning
        // from the preview; tap and texts act on current from here on.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        runner.current = list;

        assertEquals("the shown size counts the preview's choice", "2.93KB", text(list, R.id.tv_file_size));
        deleteAndWait(list);
        assertTrue(a1.exists() && a2.exists() && b1.exists() && b2.exists());
        assertFalse(a3.exists());
        // After a3 is deleted, both groups hold two files: a1 with a2, and b1 with b2.
        runner.await(() -> groupSizes(list).equals(Arrays.asList(2, 2)));
        DuplicateFile left = (DuplicateFile) ((MultiTypeAdapter) grid.getAdapter()).getItems().get(groupA);
        assertFalse("nothing is ticked after the delete", left.getSelected());
        // With nothing ticked the size drops to 0KB; ticking group a again selects a2 alone, and
        // 3000 / 1024 shows as 2.93KB.
        assertEquals("0KB", text(list, R.id.tv_file_size));
        row(grid, groupA).findViewById(R.id.cb_select).performClick();
        assertEquals("2.93KB", text(list, R.id.tv_file_size));
    }

    @Test
    public void aSelectedGroupStaysSelectedAcrossARefresh() throws Exception {
        Activity list = open();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        // Ticks the two-copy group, which selects b2 at 5000 bytes.
        row(grid, groupSizes(list).indexOf(2)).findViewById(R.id.cb_select).performClick();
        List<?> before = ((MultiTypeAdapter) grid.getAdapter()).getItems();

        FileDataProvider.getInstance().refresh(); // as another screen does on leaving
        // The adapter gets a new list object once the refresh lands, so the wait compares by
        // reference.
        runner.await(() -> ((MultiTypeAdapter) grid.getAdapter()).getItems() != before);

        assertTrue(list.findViewById(R.id.layout_bottom).isEnabled());
        // The tick survived the refresh: 5000 / 1024 shows as 4.88KB and the delete bar stays
        // enabled.
        assertEquals("4.88KB", text(list, R.id.tv_file_size));
        deleteAndWait(list);
        assertFalse(b2.exists());
        assertTrue(b1.exists() && a2.exists() && a3.exists());
        // Only group a is left, still holding its three copies.
        runner.await(() -> groupSizes(list).equals(Collections.singletonList(3)));
    }

    @Test
    public void selectAllTwiceLeavesNothingToDelete() throws Exception {
        Activity list = open();
        runner.tap("btn_select_all");
        // The second select-all clears every tick, so nothing is left to delete.
        runner.tap("btn_select_all");
        assertEquals("0KB", text(list, R.id.tv_file_size));
        assertFalse(list.findViewById(R.id.layout_bottom).isEnabled());
    }

    /** Opens the screen as the tools page does and waits for the scan of the storage. */
    private Activity open() {
        Activity list = runner.start(new Intent(runner.app, FileManagerDuplicateFileActivity.class)
                .putExtra("source", "tools"));
        // The scan runs off the main thread; seeing two groups means it has finished.
        runner.await(() -> groupSizes(list).size() == 2);
        return list;
    }

    private void deleteAndWait(Activity list) {
        // Tapping the bar only asks for confirmation in a dialog; the delete starts when its
        // confirm button is clicked.
        runner.tap("layout_bottom");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The toast shown when deleting ends is the sign to stop waiting.
        runner.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> groupSizes(Activity list) {
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        List<Integer> sizes = new java.util.ArrayList<>();
        // Each adapter item is one DuplicateFile group, whose own items are its copies, the kept
        // file included.
        for (Object group : ((MultiTypeAdapter) grid.getAdapter()).getItems()) {
            sizes.add(((DuplicateFile) group).getItems().size());
        }
        return sizes;
    }

    private static View row(RecyclerView list, int position) {
        // Lets pending layout passes run; without them the holder for the position can be null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lets the list lay its rows out
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Writes size bytes of fill at path under external storage, last modified at modified (s). */
    private static File write(String path, char fill, int size, long modified) throws IOException {
        File file = FileManagerTest.MediaProvider.file(path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) fill);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // File times are in milliseconds, so the seconds given are multiplied by 1000; a smaller
        // value marks an older file.
        file.setLastModified(modified * 1000);
        return file;
    }
}

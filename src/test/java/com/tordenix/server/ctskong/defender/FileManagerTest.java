/*
 * Tests the file manager's image page end to end under Robolectric, against a fake media provider
 * that serves real files written to external storage. Setup registers the provider, writes five
 * images of 1 to 5 KB across DCIM and Pictures, grants storage, subscribes to the shared image
 * LiveData and waits for one load. The posted list then counts every later load, so a test can
 * wait for a delete's reload by the list's size. Each test opens the page through openImages,
 * drives rows, tabs and dialogs through the small helpers, and checks tab titles, totals, toasts
 * and which files remain on disk.
 */
package com.tordenix.server.ctskong.defender;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mars.library.common.utils.ClickGuard;
import com.mars.library.function.filemanager.control.FileDataProvider;
import com.mars.library.function.filemanager.control.FileManagerDataProvider;
import com.mars.library.function.filemanager.models.Medium;
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerActivity;
import com.tordenix.server.ctskong.defender.function.filemanager.FileManagerPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Issue 11: the file manager's image page by folder, its selection and delete, and the preview. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /** Newest first: a.jpg is 1 KB, ..., e.jpg 5 KB. */
    private static final String[] IMAGES = {"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "DCIM/c.jpg", "Pictures/d.jpg", "Pictures/Shots/e.jpg"};
    private final AppRunner runner = new AppRunner();
    /** The image lists the loader posted: a load is done when its list arrives. */
    private final List<List<Medium>> posted = new ArrayList<>();
    private final Observer<List<Medium>> lists = posted::add;

    @Before
    public void fiveImagesInTwoFolders() throws Exception {
        MediaProvider.register();
        for (int i = 0; i < IMAGES.length; i++) {
            // Sizes of (i + 1) KB give a = 1024, b = 2048, c = 3072, d = 4096 and e = 5120 bytes.
            // Each file is stamped 60,000 ms older than the one before, which fixes the
            // newest-first order a, b, c, d, e that the row positions below rely on.
            MediaProvider.write(IMAGES[i], (i + 1) * 1024, 1_700_000_000_000L - i * 60_000L);
        }
        shadowOf(runner.app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ClickGuard.instance = new ClickGuard(); // its last tap would outlive the test's clock
        FileDataProvider.getInstance().getImageLiveData().observeForever(lists);
        // observeForever hands a LiveData's current value straight to a new observer, so any list
        // already held is dropped here; from now on posted.size() counts only loads that start
        // after this line.
        posted.clear();
        FileDataProvider.getInstance().loadImages(); // as the home screen does when it starts
        // The first posted list comes from this load, so the page's own load is the second and a
        // later reload is the third.
        waitUntil(() -> posted.size() == 1);
    }

    @After
    public void stopCounting() {
        FileDataProvider.getInstance().getImageLiveData().removeObserver(lists);
    }

    @Test
    public void listSelectTwoAndDelete() throws Exception {
        FileManagerActivity list = openImages();
        // The expected tabs group images by top-level folder, with no tabs for Camera or Shots:
        // DCIM is a + b + c = 1 + 2 + 3 = 6 KB, Pictures is d + e = 4 + 5 = 9 KB, and 全部 sums both
        // to 15 KB.
        assertEquals(Arrays.asList("DCIM(6.00KB)", "Pictures(9.00KB)", "全部(15.00KB)"), tabs(list));
        assertEquals("共5张图片", text(list, R.id.tv_file_video_count));
        runner.tap("iv_select_all");
        assertEquals("15.00KB", text(list, R.id.tv_file_size));
        runner.tap("iv_select_all");
        assertEquals("0KB", text(list, R.id.tv_file_size));
        // Tapping select-all twice turns it back off, which leaves nothing to delete, so the
        // delete bar must be disabled.
        assertFalse(list.findViewById(R.id.layout_bottom).isEnabled());

        // Rows are newest first, so position 0 is a.jpg and position 3 is d.jpg.
        tapItem(list, 0, R.id.iv_select);
        tapItem(list, 3, R.id.iv_select);
        assertEquals("1 KB + 4 KB", "5.00KB", text(list, R.id.tv_file_size));
        runner.tap("layout_bottom");
        confirm();
        // The delete finishes off the main thread, so the test polls for its toast rather than
        // asserting at once.
        waitUntil(() -> "5.00KB 空间已经释放".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(MediaProvider.file(IMAGES[0]).exists() || MediaProvider.file(IMAGES[3]).exists());
        assertTrue(MediaProvider.file(IMAGES[1]).exists() && MediaProvider.file(IMAGES[4]).exists());
        // With a and d gone, DCIM holds b + c = 5 KB, Pictures holds e = 5 KB, the total is 10 KB
        // and three images remain. The selection is empty again, so the bar is disabled.
        assertEquals(Arrays.asList("DCIM(5.00KB)", "Pictures(5.00KB)", "全部(10.00KB)"), tabs(list));
        assertEquals("共3张图片", text(list, R.id.tv_file_video_count));
        assertFalse(list.findViewById(R.id.layout_bottom).isEnabled());
    }

    @Test
    public void previewOpensAtTheTappedItemAndItsDeleteLeavesTheList() throws Exception {
        FileManagerActivity list = openImages();
        // A viewId of 0 taps the row itself rather than its checkbox, opening the preview on the
        // third row, c.jpg.
        tapItem(list, 2, 0);
        Activity preview = runner.follow();
        assertTrue(preview instanceof FileManagerPreviewActivity);
        // The title counts from one while the pager index counts from zero, so position 2 shows as
        // 3/5.
        assertEquals("3/5", text(preview, R.id.tv_title));
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.view_pager)).getCurrentItem());

        runner.tap("select_btn");
        assertEquals("已选1项", text(preview, R.id.select_title));
        // Only c.jpg is ticked, and it is 3 KB.
        assertEquals("共3.00KB", text(preview, R.id.tv_had_choose));
        runner.tap("delete_btn");
        confirm();
        // The third posted list is the reload after the preview's delete, following setup's load
        // and openImages' load.
        waitUntil(() -> preview.isFinishing() && posted.size() == 3);
        // Calls onResume on the list, as returning from the preview would, before its counts and
        // tabs are read.
        getInstrumentation().callActivityOnResume(list); // back in the list

        assertEquals("3.00KB 空间已经释放", ShadowToast.getTextOfLatestToast());
        assertFalse(MediaProvider.file(IMAGES[2]).exists());
        assertEquals("共4张图片", text(list, R.id.tv_file_video_count));
        // Without c, DCIM is a + b = 1 + 2 = 3 KB and the total is 3 + 9 = 12 KB.
        assertEquals(Arrays.asList("DCIM(3.00KB)", "Pictures(9.00KB)", "全部(12.00KB)"), tabs(list));

        // With the shared selection emptied, a preview started at position 0 has nothing to show
        // and must finish at once.
        FileManagerDataProvider.Companion.getInstance().getSelectItems().setValue(Collections.emptyList());
        assertTrue("an empty preview closes", runner.start(new Intent(runner.app, FileManagerPreviewActivity.class)
                .putExtra("media_type", "media_type_image").putExtra("position", 0)).isFinishing());
    }

    @Test
    public void aFolderTabListsItsFilesAndDeletesPartThenAllOfThem() throws Exception {
        FileManagerActivity list = openImages();
        // Ticks e.jpg on the 全部 page, so the tab switch below has a selection to clear.
        tapItem(list, 4, R.id.iv_select);
        selectTab(list, "DCIM");
        assertEquals("共3张图片", text(list, R.id.tv_file_video_count));
        assertEquals("changing tab clears the selection", "0KB", text(list, R.id.tv_file_size));

        // The DCIM tab lists a, b, c newest first. Deleting b (2 KB) leaves DCIM at 1 + 3 = 4 KB
        // and the total at 4 + 9 = 13 KB.
        tapItem(list, 1, R.id.iv_select); // b.jpg
        runner.tap("layout_bottom");
        confirm();
        waitUntil(() -> "2.00KB 空间已经释放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("DCIM(4.00KB)", "Pictures(9.00KB)", "全部(13.00KB)"), tabs(list));
        assertEquals("共2张图片", text(list, R.id.tv_file_video_count));

        // Ticking a alone keeps the label at 全选. Ticking c as well covers every row of the tab,
        // which flips it to 取消全选.
        tapItem(list, 0, R.id.iv_select);
        assertEquals("全选", text(list, R.id.iv_select_all));
        tapItem(list, 1, R.id.iv_select);
        assertEquals("ticking the last one selects all", "取消全选", text(list, R.id.iv_select_all));
        runner.tap("layout_bottom");
        confirm();
        waitUntil(() -> "4.00KB 空间已经释放".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MediaProvider.file(IMAGES[0]).exists() || MediaProvider.file(IMAGES[2]).exists());
        // a and c make 1 + 3 = 4 KB, the toast's figure. The emptied DCIM loses its tab, so only
        // Pictures and 全部 remain, both at 9 KB.
        assertEquals("the emptied folder's tab is gone", Arrays.asList("Pictures(9.00KB)", "全部(9.00KB)"), tabs(list));
        // The two images left are d and e.
        assertEquals("共2张图片", text(list, R.id.tv_file_video_count));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        FileManagerActivity list = openImages();
        runner.tap("iv_back");
        // The back button shows a confirmation dialog first, and cancelling it must keep the page
        // open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(list.isFinishing());
        // The system back goes through the same dialog, so only confirming it finishes the page.
        list.onBackPressed();
        confirm();
        assertTrue(list.isFinishing());
    }

    @Test
    public void withoutStorageItAsksAndADenialIsTold() throws Exception {
        shadowOf(runner.app).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        FileManagerActivity list = openImages();
        // With storage denied, opening the page must request both permissions, write before read.
        String[] asked = shadowOf(list).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), Arrays.asList(asked));
        // Answers the request as a denial of both, with request code 0, which must raise the
        // no-storage toast.
        list.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("没有存储权限，无法查看文件", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the image page by the app's starter, from an activity as the tools page does; waits for its own load. */
    private FileManagerActivity openImages() throws Exception {
        // The starter's caller is a plain Activity built and set up by Robolectric. The intent it
        // fires is then taken from the application's started list and launched.
        FileManagerActivity.Companion.start(Robolectric.buildActivity(Activity.class).setup().get(), "media_type_image", 0, "tools");
        Activity list = runner.start(shadowOf(runner.app).getNextStartedActivity());
        // The page starts its own load, which is the second posted list after setup's.
        waitUntil(() -> posted.size() == 2);
        return (FileManagerActivity) list;
    }

    /** Runs the main looper while background work goes on until cond holds, then a second more. */
    private void waitUntil(BooleanSupplier cond) {
        runner.await(cond);
        // The extra second of main-looper time lets work the app posted with a delay run before
        // the caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the item at position, or the view viewId in it. */
    private static void tapItem(Activity list, int position, int viewId) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // The row must already be laid out, because findViewHolderForAdapterPosition returns null
        // for a position with no bound view. Passing 0 as viewId means the row itself, since 0 is
        // never a valid resource id.
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    private static void selectTab(Activity list, String folder) {
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Matching the folder name followed by an open parenthesis picks that folder's tab
            // whatever size its title shows.
            if (tabs.getTabAt(i).getText().toString().startsWith(folder + "(")) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The tab titles, sorted. */
    private static List<String> tabs(Activity list) {
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // Sorting makes the checks independent of tab order. By String order DCIM comes before
        // Pictures, and 全部, a CJK character, sorts after both.
        Collections.sort(titles);
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The MediaStore, which Robolectric lacks, for the `media` authority: a file query lists the real files under
     * external storage, newest first, filtered by "col = ?", "col IN (?,..)", "col > ?" or "col >= ?"; a delete forgets
     * the matching rows. Other tests may reuse it: register() before the app queries, then write() the files.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Column order matters: rows() builds each row in this order, and query() and matches()
         * look values up by a column's index here.
         */
        private static final String[] COLUMNS = {"_data", "mime_type", "media_type", "_size", "date_modified"};
        private static final Map<String, String> MIME = Map.of("jpg", "image/jpeg", "png", "image/png",
                "mp4", "video/mp4", "mp3", "audio/mpeg", "txt", "text/plain", "pdf", "application/pdf");
        /**
         * Holds the absolute paths hidden by delete(). It is a concurrent set because queries may
         * come from background threads.
         */
        private final Set<String> deleted = ConcurrentHashMap.newKeySet();

        public static void register() {
            Robolectric.setupContentProvider(MediaProvider.class, "media");
        }

        public static File file(String path) {
            return new File(Environment.getExternalStorageDirectory(), path);
        }

        /** Writes a file of size bytes at path under external storage, last modified at time (ms). */
        public static void write(String path, int size, long time) throws IOException {
            File file = file(path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[size]);
            file.setLastModified(time);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A null projection returns every column.
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows(selection, args)) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : columns) {
                    // Each requested column is copied from the row by its index in COLUMNS. A
                    // column missing from COLUMNS gives index -1 and throws
                    // ArrayIndexOutOfBoundsException.
                    builder.add(row[Arrays.asList(COLUMNS).indexOf(column)]);
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<Object[]> rows = rows(selection, args);
            // Only paths are recorded and nothing on disk is removed, so a file missing afterwards
            // was removed outside this provider.
            rows.forEach(row -> deleted.add((String) row[0]));
            return rows.size();
        }

        private List<Object[]> rows(String selection, String[] args) {
            List<Object[]> rows = new ArrayList<>();
            try (Stream<Path> paths = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
                // Walks every file under external storage, so files written by any test show up
                // whatever their folder. Directories and hidden paths are skipped.
                paths.map(Path::toFile).filter(f -> f.isFile() && !deleted.contains(f.getAbsolutePath())).forEach(f -> {
                    String name = f.getName();
                    // The text after the last dot picks the MIME type. A name without a dot gives
                    // lastIndexOf -1 + 1 = 0, so the whole name is looked up, misses the map and
                    // falls back to application/octet-stream.
                    String mime = MIME.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
                    // media_type is taken from the MIME prefix: 1 for image, 2 for audio, 3 for
                    // video and 0 otherwise.
                    int type = mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
                    // date_modified is in seconds (milliseconds divided by 1000), so setup's
                    // one-minute gaps become 60-second gaps.
                    Object[] row = {f.getAbsolutePath(), mime, type, f.length(), f.lastModified() / 1000};
                    // A null selection keeps every row. Otherwise the selection is split on single
                    // spaces and tested against the row.
                    if (selection == null || matches(row, selection.split(" "), args)) {
                        rows.add(row);
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Sorts newest first by date_modified. Both values are boxed Longs, so the casts hold.
            // List.sort is stable, so files within the same second keep their walk order.
            rows.sort((a, b) -> Long.compare((Long) b[4], (Long) a[4]));
            return rows;
        }

        private static boolean matches(Object[] row, String[] clause, String[] args) {
            // Only the first two words are read, the column and the operator. For "mime_type = ?"
            // with args {"image/jpeg"}, the row's MIME type is compared with args[0].
            String value = String.valueOf(row[Arrays.asList(COLUMNS).indexOf(clause[0])]);
            switch (clause[1]) {
                case "=": return value.equals(args[0]);
                // IN ignores the placeholders written in the clause and accepts the value if any
                // argument equals it.
                case "IN": return Arrays.asList(args).contains(value);
                case ">": return Long.parseLong(value) > Long.parseLong(args[0]);
                // Any operator other than =, IN and > is treated as >=. Both this and > parse each
                // side as a long, so they suit only numeric columns such as _size, media_type and
                // date_modified.
                default: return Long.parseLong(value) >= Long.parseLong(args[0]);
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}

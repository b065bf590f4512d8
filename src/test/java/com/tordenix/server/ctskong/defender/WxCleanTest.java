/*
 * Checks the WeChat cleaner against fake files in Robolectric's external storage. The home card
 * opens the cleaner only when a com.tencent.mm package is installed. The scan sums the junk
 * categories, and cleaning deletes only the files of the ticked ones. Storage permission is
 * granted before every test.
 */
package com.tordenix.server.ctskong.defender;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordenix.server.ctskong.defender.function.clean.wechat.WxCleanActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;
import com.tordenix.server.ctskong.defender.function.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WxCleanTest {
    private final AppRunner runner = new AppRunner();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void grantStorage() {
        shadowOf(runner.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void homeCardScansWeChatJunkAndCleanDeletesOnlyIt() throws Exception {
        installWeChat();
        // Two files sit where WeChat junk is looked for: its cache folder and an image2 folder.
        // The chat database beside them and a cache folder outside WeChat's paths must survive.
        File cache = file("Android/data/com.tencent.mm/cache/a.bin");
        File image = file("tencent/MicroMsg/0a1b/image2/c.jpg");
        File chats = file("tencent/MicroMsg/0a1b/EnMicroMsg.db");
        File other = file("DCIM/cache/photo.jpg");
        runner.launch();
        runner.tap("btn_agree");

        assertTrue(runner.tapHomeCard("微信专清") instanceof WxCleanActivity);
        // Two junk files of 2048 bytes make 4096 bytes, shown as 4.00KB; the total appears only
        // after background work, so the test waits for it.
        runner.await(() -> runner.texts().contains("共发现4.00KB垃圾"));
        assertTrue(runner.texts().containsAll(asList("缓存垃圾", "聊天图片", "清理4.00KB")));
        clean();

        assertTrue(runner.follow() instanceof CompleteActivity);
        assertFalse(cache.exists() || image.exists());
        assertTrue(chats.exists() && other.exists());
        runner.start(new Intent(runner.app, WxCleanActivity.class).putExtra("source", "home"));
        // Only the last two entries are compared, because the chain still holds the pages opened
        // earlier in this test.
        assertEquals("nothing left: the completion page opens directly", asList("WxCleanActivity", "CompleteActivity"),
                runner.chain.subList(runner.chain.size() - 2, runner.chain.size()));
    }

    @Test
    public void anUncheckedCategoryKeepsItsFiles() throws Exception {
        File cache = file("Android/data/com.tencent.mm/cache/a.bin");
        File image = file("tencent/MicroMsg/0a1b/image2/c.jpg");
        // Started directly without installing WeChat, since the installed check sits on the home
        // card path, which this test skips.
        runner.start(new Intent(runner.app, WxCleanActivity.class).putExtra("source", "home"));
        runner.await(() -> runner.texts().contains("聊天图片"));

        RecyclerView list = runner.current.findViewById(R.id.recycler_view);
        // Only rows currently laid out are searched; the label picks out the chat-image row to
        // untick.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals("聊天图片")) {
                row.findViewById(R.id.cb_select).performClick();
            }
        }
        // With the image unticked, only the 2048-byte cache file is left, hence 2.00KB.
        assertTrue(runner.texts().contains("清理2.00KB"));
        clean();

        assertTrue(runner.follow() instanceof CompleteActivity);
        assertFalse(cache.exists());
        assertTrue(image.exists());
    }

    @Test
    public void withoutWeChatTheHomeCardOnlySaysSo() {
        runner.launch();
        runner.tap("btn_agree");

        assertTrue(runner.tapHomeCard("微信专清") instanceof MainActivity);
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Taps "clean" and waits for the background clean to open the next page. */
    private void clean() {
        runner.current.findViewById(R.id.btn_clean).performClick();
        // peekNextStartedActivity leaves the started intent queued, so the follow call that comes
        // next can still take it.
        runner.await(() -> shadowOf(runner.app).peekNextStartedActivity() != null);
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        // A PackageInfo holding only the package name is enough for the shadow PackageManager to
        // list it as installed.
        weChat.packageName = "com.tencent.mm";
        shadowOf(runner.app.getPackageManager()).installPackage(weChat);
    }

    private File file(String path) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        // Only the size matters to the totals checked above: each file is 2048 bytes, which is one
        // 2.00KB unit.
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }
}

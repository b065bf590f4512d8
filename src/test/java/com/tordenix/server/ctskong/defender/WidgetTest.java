/*
 * Taps the two home-screen widgets and checks where each lands. The clean widget chooses between
 * the cleaner and a completion page by whether junk files exist. The accelerate widget chooses by
 * how long ago the last boost ran. tapWidget places a widget, clicks it and follows what opens,
 * relying on HomeScreen to deliver updates to the placed view.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.os.Environment;
import android.widget.RemoteViews;

import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.function.appwidget.AccelerateAppWidget;
import com.tordenix.server.ctskong.defender.function.appwidget.CleanAppWidget;
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity;
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {
    /**
     * A field is enough to keep tests apart, since JUnit builds a new instance for each test
     * method.
     */
    private final AppRunner runner = new AppRunner();

    @Test
    public void cleanWidgetOpensTheCleanerWhenThereIsJunk() throws IOException {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        // Both calls return false when the entry already exists, so this also asserts they were
        // absent; the zero-length .apk in Download is the junk the cleaner must find.
        assertTrue(download.mkdirs() && new File(download, "old.apk").createNewFile());

        Activity page = tapWidget(runner, CleanAppWidget.class, R.layout.layout_clean_widget, R.id.widget_clean_layout);

        // The widget's first hop is CleanIntentActivity, which hands on to the cleaner, so the
        // page returned is a later activity, not the first.
        assertEquals("CleanIntentActivity", runner.chain.get(0));
        assertTrue(page instanceof GarbageCleanActivity);
        assertEquals("appwidget", page.getIntent().getStringExtra("source"));
    }

    @Test
    public void cleanWidgetOpensTheCompletionPageWhenTheresNoJunk() {
        // With no file created, the same tap ends on the completion page with the no-junk text.
        Activity page = tapWidget(runner, CleanAppWidget.class, R.layout.layout_clean_widget, R.id.widget_clean_layout);

        assertTrue(page instanceof CompleteActivity);
        assertTrue(String.join("|", runner.texts()).contains("手机很干净，暂无垃圾"));
    }

    @Test
    public void accelerateWidgetBoostsUnlessABoostRanWithinFiveMinutes() {
        Activity page = tapWidget(runner, AccelerateAppWidget.class, R.layout.layout_accelerate_widget,
                R.id.widget_accelerate_layout);
        assertTrue(page instanceof AccelerateActivity);
        assertEquals("appwidget", page.getIntent().getStringExtra("source"));

        // Worked case: now minus 240000 ms is four minutes, under five, so the second tap must not
        // boost again.
        PrefsHolder.putLong("speed_clean_time", System.currentTimeMillis() - 4 * 60_000); // as a boost writes it
        page = tapWidget(runner, AccelerateAppWidget.class, R.layout.layout_accelerate_widget,
                R.id.widget_accelerate_layout);
        assertTrue(page instanceof CompleteActivity);
        assertTrue(runner.texts().contains("加速完成"));
        assertTrue(String.join("|", runner.texts()).contains("内存已经是最佳状态"));
    }

    /** Places the widget on the home screen as a launcher does, taps it and follows what it opens. */
    static Activity tapWidget(AppRunner runner, Class<? extends AppWidgetProvider> provider, int layout, int target) {
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(runner.app));
        // createWidget makes the provider run its update for the new id using the given layout;
        // getViewFor returns that view, so the click sends the intent the provider set on the
        // target.
        int id = home.createWidget(provider, layout);
        home.getViewFor(id).findViewById(target).performClick();
        return runner.follow();
    }

    /**
     * The launcher's side of the widgets: Robolectric's AppWidgetManager drops updates sent by provider name,
     * a launcher applies them to every placed widget of that provider.
     */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Fans the update out to the ids that createWidget placed for this provider, so the
            // view that getViewFor returns is the updated one.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
}

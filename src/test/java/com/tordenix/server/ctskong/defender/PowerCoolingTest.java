/*
 * Checks power saving and cooling. A @Before starts the app, agrees to the first page and clears
 * the queue of started activities, so each test sees only the starts it causes. Power saving
 * reuses MemoryBoostTest's usage setup and its shadow that records stopped packages. Cooling is
 * reached through the tools page's row; the returned intent is started with a paused Choreographer
 * so idle can step through the timed stages 16 ms at a time.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.feature.tools.ToolFragment;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;
import com.tordenix.server.ctskong.defender.function.cooldown.CoolDownActivity;
import com.tordenix.server.ctskong.defender.function.power.PowerSavingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryBoostTest.KillRecorder.class)
public class PowerCoolingTest {
    private final AppRunner runner = new AppRunner();

    @Before
    public void startHome() {
        // The recorder's list is static and shared with MemoryBoostTest, so it is cleared here as
        // well.
        MemoryBoostTest.KillRecorder.killed.clear();
        runner.launch();
        runner.tap("btn_agree");
        // The agreement tap may queue starts of its own; clearing them keeps the nulls asserted
        // below meaningful.
        shadowOf(runner.app).clearNextStartedActivities();
    }

    @Test
    public void powerSavingStopsTheDrainingAppsThenTheCompletionPageOpensWithinTheInterval() {
        // The system app and this app also ran, but only these two are expected to be stopped.
        List<String> apps = MemoryBoostTest.giveRecentApps(runner, "com.example.music", "com.example.video");
        PowerSavingActivity.launcher.start(runner.current, "home");
        PowerSavingActivity screen = (PowerSavingActivity) runner.follow();

        runner.await(() -> Boolean.FALSE.equals(screen.getViewModel().getScanState().getValue()));
        assertTrue(runner.texts().contains("2个应用正在耗电"));
        assertTrue(runner.tap("btn_save") instanceof CompleteActivity);
        assertEquals(2, MemoryBoostTest.KillRecorder.killed.size());
        assertEquals(new HashSet<>(apps), new HashSet<>(MemoryBoostTest.KillRecorder.killed));

        // A second power saving inside the interval goes straight to the completion page.
        PowerSavingActivity.launcher.start(runner.current, "home");
        assertTrue(runner.follow() instanceof CompleteActivity);
        assertEquals(Arrays.asList("PowerSavingActivity", "CompleteActivity", "CompleteActivity"),
                runner.chain.subList(runner.chain.size() - 3, runner.chain.size()));
    }

    @Test
    public void coolingShowsItsStagesThenTheCompletionPage() {
        ActivityController<CoolDownActivity> cooling = startCooling();
        TextView content = cooling.get().findViewById(R.id.tv_content);

        String[] stages = {"正在检测发热应用…", "正在关闭发热应用…", "正在为手机降温…", "降温完成"};
        // Waits between stages; added up they reach 1000, 5000, 7000 and 10500 ms, and the
        // completion page follows 1000 ms later, at about 11.5 s.
        long[] at = {1000, 4000, 2000, 3500};
        for (int i = 0; i < stages.length; i++) {
            idle(at[i]);
            assertEquals(stages[i], content.getText().toString());
            // Nothing may start while a stage is still shown, only after the last one.
            assertNull(shadowOf(runner.app).getNextStartedActivity());
        }
        idle(1000);
        Intent next = shadowOf(runner.app).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cooling.get().isFinishing());
        // Finishing the cooling stores when it happened.
        assertTrue(PrefsHolder.getLong("pre_cool_down_time", 0L) > 0);
    }

    @Test
    public void leavingTheCoolingByBackAndConfirmOpensNoCompletionPage() {
        ActivityController<CoolDownActivity> cooling = startCooling();
        // Three seconds in, the screen is still in its second stage.
        idle(3000);

        cooling.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(cooling.get().isFinishing());
        cooling.pause().stop().destroy();
        // Twelve seconds is past the 11.5 s a full run takes, so a start that was still pending
        // would have fired.
        idle(12000);

        assertNull(shadowOf(runner.app).getNextStartedActivity());
        // Leaving early stores no cooling time.
        assertEquals(0L, PrefsHolder.getLong("pre_cool_down_time", 0L));
    }

    /** Taps the tools page's cooling row and starts the screen it asks for. */
    private ActivityController<CoolDownActivity> startCooling() {
        for (Fragment fragment : ((FragmentActivity) runner.current).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) {
                ViewGroup rows = ((ToolFragment) fragment).getBinding().toolList;
                for (int i = 0; i < rows.getChildCount(); i++) {
                    // Every row is cast to TextView, so the tools list must hold only text rows.
                    if (((TextView) rows.getChildAt(i)).getText().toString().equals("手机降温")) {
                        rows.getChildAt(i).performClick();
                    }
                }
            }
        }
        Intent intent = shadowOf(runner.app).getNextStartedActivity();
        // Frames then run only as the test advances the clock, so the stages can be watched.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(CoolDownActivity.class, intent).setup();
    }

    /** Lets this much time pass, a frame every 16 ms. */
    private static void idle(long millis) {
        // Runs in whole 16 ms frames, so the total can run past millis by up to 15 ms: 1000 gives
        // 63 frames, 1008 ms.
        for (long passed = 0; passed < millis; passed += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}

/*
 * Follows the first run through the real activities. The policy screen gates the home screen.
 * Agreeing stores consent in the splash preferences, and disagreeing only closes the screen. Back
 * on the home screen runs through dialogs, a toast and then a goodbye page. Robolectric gives
 * every test a fresh application and fresh shared preferences.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.core.base.data.prefs.PrefsHolder;
import com.tordenix.server.ctskong.defender.function.exit.AppExitAdActivity;
import com.tordenix.server.ctskong.defender.function.extActivity.PrivacyPolicyActivity;
import com.tordenix.server.ctskong.defender.function.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    @Test
    public void freshStartAsksForThePolicyThenOpensTheHomeScreen() {
        AppRunner runner = new AppRunner();
        assertTrue(runner.launch() instanceof PrivacyPolicyActivity);

        Activity main = runner.tap("btn_agree");

        assertTrue(main instanceof MainActivity);
        // Mode 0 is MODE_PRIVATE; the flag defaults to false, so true proves that agreeing wrote
        // it.
        assertTrue(runner.app.getSharedPreferences("splash", 0).getBoolean("has_shown_policy", false));
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The first MainActivity start records a day number above zero, and the second start below
        // must leave that number as it was.
        int firstDay = PrefsHolder.getInt("first_use_app_day", 0);
        assertTrue(firstDay > 0);
        assertTrue(runner.start(new Intent(runner.app, MainActivity.class)) instanceof MainActivity);
        assertEquals("a second start keeps the first day", firstDay, PrefsHolder.getInt("first_use_app_day", 0));
    }

    @Test
    public void disagreeLeavesWithoutConsent() {
        AppRunner runner = new AppRunner();
        Activity policy = runner.launch();

        runner.tap("btn_disagree");

        assertTrue(policy.isFinishing());
        assertFalse(runner.app.getSharedPreferences("splash", 0).getBoolean("has_shown_policy", false));
    }

    @Test
    public void backShowsTheExitDialogsThenTheGoodbyePage() {
        AppRunner runner = new AppRunner();
        runner.launch();
        MainActivity main = (MainActivity) runner.tap("btn_agree");

        main.onBackPressed();
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().dismiss();
        // Counts every dialog shown since launch, including any still open, so the two dismissed
        // ones are not the whole count.
        assertEquals("welcome, trash and antivirus dialogs", 3, ShadowDialog.getShownDialogs().size());
        // The third press only warns with this toast; the fourth press is the one that leaves.
        main.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();

        // The goodbye page is expected to finish itself straight away.
        Activity goodbye = runner.follow();
        assertTrue(goodbye instanceof AppExitAdActivity);
        assertTrue(goodbye.isFinishing());
    }
}

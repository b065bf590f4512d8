/*
 * Drives the app under Robolectric the way a user and the system would. start builds an activity
 * from an explicit intent and fully sets it up. follow then advances the main looper clock and, if
 * the app asked for another activity, starts that one too, so one call can run through a whole
 * chain of screens. current holds the last screen started, and chain records in order each
 * screen's simple class name or, for an intent with no component, its action. tap, tapHomeCard and
 * await act on current and hand back to follow, while texts and the private tree walkers only read
 * current's view tree.
 */
package com.tordenix.server.ctskong.defender;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and follows each activity it starts, as Android would. */
public class AppRunner {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Grows for the whole test, and tests compare it with the exact sequence they expect, so each
     * start and each implicit intent adds exactly one entry.
     */
    public final List<String> chain = new ArrayList<>();
    /**
     * Public so a test that returns to an earlier screen by hand can point the runner back at it;
     * start overwrites it without pausing or destroying the screen it replaces.
     */
    public Activity current;

    /** Starts the manifest's launcher activity and follows what it starts. */
    public Activity launch() {
        // Needs a launcher entry in the manifest: with none, the package manager gives null and
        // start fails on the missing component.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume and makes the window visible, so views can be
            // found and clicked straight after.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
            chain.add(type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return follow();
    }

    /** Lets the main looper run for a few seconds, then starts the next activity if one was asked for. */
    public Activity follow() {
        // Four seconds of looper time run every task and delayed message due in that span; a
        // screen that waits longer needs another follow call.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Takes one intent off the application's queue of started activities, so a second intent
        // queued in the same span is left for the next follow.
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent without a component, such as a mail intent, is not an app screen: only its
        // action goes into chain and current stays as it was.
        if (next != null && next.getComponent() == null) {
            chain.add(next.getAction());
            return current;
        }
        // Recursing through start makes the chain go on until a screen asks for nothing within its
        // four seconds.
        return next == null ? current : start(next);
    }

    /** Taps the view with this id name on the current screen, then follows. */
    public Activity tap(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = current.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current);
        }
        view.performClick();
        return follow();
    }

    /** Taps the home screen's card that carries this title, then follows what it starts. */
    public Activity tapHomeCard(String title) {
        View card = find(current.getWindow().getDecorView(), title);
        if (card == null) {
            throw new IllegalArgumentException("no card " + title + " on " + current);
        }
        // The title is a TextView inside the card, so the walk climbs from it to the nearest
        // clickable ancestor, which takes the tap.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        return follow();
    }

    /** Lets the app's worker threads run, feeding what they post to the main looper, until done (about 30 s at most). */
    public void await(BooleanSupplier done) {
        // 3000 passes of a 10 ms sleep bound the wait to about 30 s of real time; the real sleep
        // lets background threads progress, and idleMainLooper runs what they posted to the main
        // thread.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more so that a wait which ran out fails the test instead
        // of returning silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Destroys a screen as Android does once it has finished: pause, stop, destroy. */
    public void destroy(Activity screen) {
        // The runner never takes a screen past resumed, so tests call this after a screen
        // finishes; the order matters for code that restores state in onPause or onDestroy.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnDestroy(screen);
    }

    /** The texts shown on the current screen. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children, so texts lists only
        // what a user could see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out; order is depth first, with a parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, depth first, and unlike collect ignores visibility, so a
        // hidden card can still be found.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

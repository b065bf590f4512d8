package com.tordenix.server.ctskong.defender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and follows each activity it starts, as Android would. */
public class AppRunner {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<String> chain = new ArrayList<>();
    public Activity current;

    /** Starts the manifest's launcher activity and follows what it starts. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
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
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            chain.add(next.getAction());
            return current;
        }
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

    /** The texts shown on the current screen. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Trampoline opened by the clean widget click. It logs a trash-clean click event with source
 * appwidget and asks GarbageCleanManager's cleaner whether garbage is present. If so, it starts
 * the garbage-clean screen. If not, it shows a completion screen with the garbage-cleaner title
 * and toast text, then finishes itself.
 */
package com.tordenix.server.ctskong.defender.function.appwidget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordenix.server.ctskong.defender.R;
import com.tordenix.server.ctskong.defender.function.clean.garbage.GarbageCleanActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;
import com.mars.library.function.clean.garbage.GarbageCleanManager;
import com.mars.library.function.manager.CompleteRecommendType;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordenix.server.ctskong.defender.function.event.EventTracker;

public final class CleanIntentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_widget_activity);
        JSONObject object = new JSONObject();
        try {
            // A JSONException is only printed, so tracking continues with the object as built.
            object.putOpt("source", "appwidget");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track("event_trash_clean_click", object);
        // The result of hasGarbage alone picks between the clean screen and the completion screen.
        if (GarbageCleanManager.instance().getCleaner().hasGarbage()) {
            GarbageCleanActivity.Launcher.start(this, "appwidget");
        } else {
            // The trailing arguments are start's defaults, written out for Java
            CompleteActivity.LAUNCHER.start(this, getResources().getString(R.string.complete_garbage_cleaner_title),
                    getResources().getString(R.string.cleaner_toast), " ",
                    CompleteRecommendType.NONE, null, null, null, false);
        }
        // finish follows both branches, so this activity never stays on the back stack.
        finish();
    }
}

/*
 * Trampoline opened by the accelerate widget click. It shows a placeholder layout and logs a click
 * event with source appwidget. Then it either starts AccelerateActivity or shows a completion
 * screen saying memory is already optimized, depending on the last stored speed-clean time. It
 * finishes itself in both cases.
 */
package com.tordenix.server.ctskong.defender.function.appwidget;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordenix.server.ctskong.defender.R;
import com.tordenix.server.ctskong.defender.function.clean.accelerate.AccelerateActivity;
import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.core.base.data.prefs.PrefsHolder;
import com.mars.library.function.manager.CompleteRecommendType;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;

public final class AccelerateIntentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_widget_activity);
        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the event is still tracked with whatever the object
        // holds.
        try {
            object.putOpt("source", "appwidget");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track("event_accelerae_click", object);
        // The default 0 makes a device that never stored a clean time look long overdue, so it
        // goes straight to AccelerateActivity.
        long lastSpeedCleanTime = PrefsHolder.getLong("speed_clean_time", 0L);
        // The window is 300000 ms. A clean 200000 ms ago shows the completion screen, and one
        // 400000 ms ago opens acceleration. A clock set backwards gives a negative gap and also
        // shows the completion screen.
        if ((System.currentTimeMillis() - lastSpeedCleanTime) > TimeUnit.MINUTES.toMillis(5)) {
            Intent accelerateIntent = new Intent(this, AccelerateActivity.class);
            accelerateIntent.putExtra("source", "appwidget");
            // The 0L literal puts the number extra as a long.
            accelerateIntent.putExtra("number", 0L);
            accelerateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(accelerateIntent);
        } else {
            // The trailing arguments are start's defaults, written out for Java
            CompleteActivity.LAUNCHER.start(this, "加速完成", getString(R.string.text_memory_already_optimized), " ", CompleteRecommendType.NONE, null, null, null, false);
        }
        // Finishing right after either start keeps this trampoline out of the back stack.
        finish();
    }
}

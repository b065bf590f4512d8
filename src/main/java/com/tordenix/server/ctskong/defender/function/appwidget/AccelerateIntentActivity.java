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

import appcore.base.common.arch.prefs.Prefs;
import appcore.feature.core.common.app.function.event.EventTracker;

/**
 * Trampoline started by the widget click. It logs the event, opens one of two screens, then
 * finishes.
 */
public final class AccelerateIntentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_widget_activity);
        JSONObject object = new JSONObject();
        try {
            object.putOpt("source", "appwidget");
        } catch (JSONException e) {
            // A failed put is only printed, and the event is still logged with whatever the object
            // holds.
            e.printStackTrace();
        }
        EventTracker.logEvent("event_accelerae_click", object);
        // A missing preference reads as 0, so the first click always counts as older than the
        // threshold.
        long lastSpeedCleanTime = Prefs.instance.getLong("speed_clean_time", 0L);
        // Five minutes is 300000 ms. A clock set backwards makes the difference negative and leads
        // to the completion page.
        if ((System.currentTimeMillis() - lastSpeedCleanTime) > TimeUnit.MINUTES.toMillis(5)) {
            Intent accelerateIntent = new Intent(this, AccelerateActivity.class);
            accelerateIntent.putExtra("source", "appwidget");
            accelerateIntent.putExtra("number", 0L);
            accelerateIntent.setFlags(268435456);
            startActivity(accelerateIntent);
        } else {
            // 496 leaves the trailing optional arguments at their defaults
            CompleteActivity.Companion.start$default(CompleteActivity.LAUNCHER, this, "加速完成", getString(R.string.text_memory_already_optimized), " ", null, null, null, null, false, 496);
        }
        // Finishes in both branches so the blank trampoline screen does not stay in the back
        // stack.
        finish();
    }
}

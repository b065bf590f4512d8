/*
 * Trampoline for the antivirus widget click. It logs event_antivirus_click, opens
 * AntiVirusActivity with source appwidget and finishes at once.
 */
package com.tordenix.server.ctskong.defender.function.appwidget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordenix.server.ctskong.defender.R;
import com.tordenix.server.ctskong.defender.function.antivirus.AntiVirusActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.tordenix.server.ctskong.defender.function.event.EventTracker;

public final class AntiVirusIntentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_widget_activity);
        JSONObject object = new JSONObject();
        try {
            // This event's key is location, while the accelerate and clean trampolines tag theirs
            // with source.
            object.putOpt("location", "appwidget");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.track("event_antivirus_click", object);
        AntiVirusActivity.Launcher.start(this, "appwidget");
        finish();
    }
}

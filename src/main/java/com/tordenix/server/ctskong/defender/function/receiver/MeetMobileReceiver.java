/*
 * Listens for two app-specific broadcast actions. The wake action is accepted and ignored, and the
 * report action makes EventTracker flush when a context is present.
 */
package com.tordenix.server.ctskong.defender.function.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tordenix.server.ctskong.defender.function.event.EventTracker;

public final class MeetMobileReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // TextUtils.equals accepts a null action, which then matches neither branch and is
        // ignored.
        if (TextUtils.equals(intent.getAction(), "com.tordenix.server.ctskong.defender.wake")) {
            // the wake-up broadcast needs no handling
        } else if (TextUtils.equals(
                intent.getAction(),
                "com.tordenix.server.ctskong.defender.action.report")) {
            if (context != null) {
                EventTracker.flush();
            }
        }
    }

}

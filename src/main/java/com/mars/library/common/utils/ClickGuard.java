/*
 * One guard shared by every view: a tap within 500 ms of the last accepted tap is reported as
 * fast.
 */
package com.mars.library.common.utils;

import android.os.SystemClock;
import android.view.View;

/** Ignores a second tap that comes too soon after the last accepted one. */
public class ClickGuard {
    private static final long INTERVAL = 500L;

    public static ClickGuard instance = new ClickGuard();

    /**
     * Starts at -INTERVAL so the very first tap is always accepted.
     */
    private long lastClickTime = -INTERVAL;

    public boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // E.g. if a tap is accepted at 1000 ms, a tap at 1400 is rejected (400 < 500) and
        // lastClickTime is not moved, so a tap at 1500 passes.
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

/*
 * Prints the app's state after the launch and after each listed tap, so the console shows the
 * activity chain grow and the texts of every screen reached.
 */
package com.tordenix.server.ctskong.defender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app under Robolectric, taps the views named in -Dstart.tap
 * (comma-separated id names), and prints the activity chain and the texts of the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppRunner runner = new AppRunner();
        runner.launch();
        print(runner);
        // Unset, the property is empty and splits into one empty id, which is skipped; "a, b" taps
        // a, then b after the trim.
        for (String id : System.getProperty("start.tap", "").split(",")) {
            if (!id.isEmpty()) {
                runner.tap(id.trim());
                print(runner);
            }
        }
    }

    private static void print(AppRunner runner) {
        System.out.println("activities: " + String.join(" -> ", runner.chain));
        System.out.println("screen " + runner.current.getClass().getSimpleName() + ": " + runner.texts());
    }
}

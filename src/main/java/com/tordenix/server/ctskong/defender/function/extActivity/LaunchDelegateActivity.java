/*
 * Starts the splash activity and finishes straight away, so it only redirects and never stays on
 * the back stack.
 */
package com.tordenix.server.ctskong.defender.function.extActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordenix.server.ctskong.defender.function.main.SplashActivity;

public final class LaunchDelegateActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}

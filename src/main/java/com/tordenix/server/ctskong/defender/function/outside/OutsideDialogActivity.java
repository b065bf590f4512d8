package com.tordenix.server.ctskong.defender.function.outside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordenix.server.ctskong.defender.R;

import core.ui.app.module.main.feature.outside.AdDialogFragment;
import core.ui.app.module.main.feature.outside.CleanDialogFragment;
import core.ui.app.module.main.feature.outside.WxCleanDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Full-screen host for a dialog-style fragment chosen by the "module" extra. It finishes at once
 * if no fragment matches.
 */
public final class OutsideDialogActivity extends AppCompatActivity {

    public static final OutsideDialogActivity.Companion Companion = new OutsideDialogActivity.Companion((DefaultConstructorMarker) null);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skips all setup if the activity is already finishing after super.onCreate.
        if (isFinishing()) {
            return;
        }
        // 32 is FLAG_NOT_TOUCH_MODAL and 262144 is FLAG_WATCH_OUTSIDE_TOUCH. Touches outside the
        // window pass to windows behind it, and the activity is notified of them.
        getWindow().setFlags(32, 32);
        getWindow().setFlags(262144, 262144);
        setContentView(2131492914);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // Copying the current attributes first means only width and height change. -1 is
        // MATCH_PARENT.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -1;
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        window2.setAttributes(layoutParams);

        Window window3 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window3, "window");
        // Removes the decor view's padding so content reaches the window edges.
        window3.getDecorView().setPadding(0, 0, 0, 0);
        // module defaults to 1 when absent. Only 2, 3 and 4 produce a fragment; 1 or any other
        // value finishes the activity.
        int intExtra = getIntent().getIntExtra("module", 1);
        String pkgName = getIntent().getStringExtra("PackageName");
        Fragment fragment = null;
        if (intExtra == 3) {
            AdDialogFragment adDialogFragment = new AdDialogFragment();
            Bundle bundle2 = new Bundle();
            // Each fragment receives pkgName under its own key: extra_ad_page_name here,
            // PackageName for the clean dialog, pkgname for WxCleanDialogFragment.
            bundle2.putString("extra_ad_page_name", pkgName);
            adDialogFragment.setArguments(bundle2);
            fragment = adDialogFragment;
        } else if (intExtra == 4) {
            CleanDialogFragment cleanDialogFragment = new CleanDialogFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("PackageName", pkgName);
            cleanDialogFragment.setArguments(bundle3);
            fragment = cleanDialogFragment;
        } else if (intExtra != 1 && intExtra == 2) {
            WxCleanDialogFragment wxCleanDialogFragment = new WxCleanDialogFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putInt("module", intExtra);
            bundle5.putString("pkgname", pkgName);
            wxCleanDialogFragment.setArguments(bundle5);
            fragment = wxCleanDialogFragment;
        }
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragHolder, fragment);
            transaction.commit();
            return;
        }
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Sets the two extras onCreate reads. FLAG_ACTIVITY_NEW_TASK allows starting from a
         * non-activity context. pkgName must be non-null; context is not checked.
         */
        public final Intent newIntent(Context context, int i, String pkgName) {
            Intrinsics.checkNotNullParameter(pkgName, "pkgName");
            Intent intent = new Intent(context, OutsideDialogActivity.class);
            intent.putExtra("module", i);
            intent.putExtra("PackageName", pkgName);
            intent.setFlags(268435456);
            return intent;
        }
    }
}

/*
 * Shows one of three dialog fragments in a full-screen window, chosen by the module extra, and
 * passes the package name extra on as a fragment argument. Companion.newIntent builds the starting
 * intent with both extras; onCreate reads them back, sets up the window, places the chosen
 * fragment in fragHolder, and finishes right away when module matches none of the three.
 */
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


public final class OutsideDialogActivity extends AppCompatActivity {

    /**
     * The only instance created of the nested Companion; callers reach newIntent through it.
     */
    public static final OutsideDialogActivity.Companion Companion = new OutsideDialogActivity.Companion();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An activity already finishing during creation skips window setup and fragment work.
        if (isFinishing()) {
            return;
        }
        // Touches outside the window pass to windows behind it, and the activity is notified of
        // them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(2131492914);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = getWindow();
        // Copying the current attributes first means only width and height change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        window.getDecorView().setPadding(0, 0, 0, 0);
        // Without the extra, module defaults to 1, which selects no fragment, so the activity
        // finishes at once.
        int module = getIntent().getIntExtra("module", 1);
        // pkgName is null when the extra is absent and is handed on unchanged.
        String pkgName = getIntent().getStringExtra("PackageName");
        Fragment fragment = null;
        // Module 3 selects AdDialogFragment, 4 CleanDialogFragment and 2 WxCleanDialogFragment;
        // any other value leaves fragment null.
        if (module == 3) {
            AdDialogFragment adDialogFragment = new AdDialogFragment();
            Bundle args = new Bundle();
            // Each fragment receives pkgName under its own key: extra_ad_page_name here,
            // PackageName for the clean dialog, pkgname for WxCleanDialogFragment.
            args.putString("extra_ad_page_name", pkgName);
            adDialogFragment.setArguments(args);
            fragment = adDialogFragment;
        } else if (module == 4) {
            CleanDialogFragment cleanDialogFragment = new CleanDialogFragment();
            Bundle args = new Bundle();
            args.putString("PackageName", pkgName);
            cleanDialogFragment.setArguments(args);
            fragment = cleanDialogFragment;
        } else if (module != 1 && module == 2) {
            WxCleanDialogFragment wxCleanDialogFragment = new WxCleanDialogFragment();
            Bundle args = new Bundle();
            // Only this fragment also receives the module number, which on this branch is always
            // 2.
            args.putInt("module", module);
            args.putString("pkgname", pkgName);
            wxCleanDialogFragment.setArguments(args);
            fragment = wxCleanDialogFragment;
        }
        // The return after commit keeps finish from running once a fragment is placed.
        if (fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragHolder, fragment);
            transaction.commit();
            return;
        }
        finish();
    }

    /**
     * Its private constructor limits construction to OutsideDialogActivity, which creates only the
     * static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Sets the two extras onCreate reads. FLAG_ACTIVITY_NEW_TASK allows starting from a
         * non-activity context.
         */
        public final Intent newIntent(Context context, int module, String pkgName) {
            Intent intent = new Intent(context, OutsideDialogActivity.class);
            intent.putExtra("module", module);
            intent.putExtra("PackageName", pkgName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}

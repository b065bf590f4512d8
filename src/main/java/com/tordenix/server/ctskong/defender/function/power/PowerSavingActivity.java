/*
 * Hosts the power-saving screen. initView reads the launch source, falling back to "home", and
 * puts a PowerFragment carrying that source into the container under the tag "PowerFragment". The
 * same tag lets permission results reach the fragment later. A back press shows a
 * stop-confirmation dialog instead of leaving. PowerSavingLauncher is the entry point and chooses
 * between this screen and the completion page.
 */
package com.tordenix.server.ctskong.defender.function.power;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tordenix.server.ctskong.defender.function.common.CompleteActivity;
import com.mars.library.common.base.BaseActivity;
import com.mars.library.function.manager.CompleteRecommendType;

import core.base.app.function.power.PowerSaveManager;
import core.base.app.function.power.PowerSavingViewModel;
import app.ui.main.feature.layout.databinding.ActivityFragmentContainerBinding;
import com.tordenix.server.ctskong.defender.function.dialog.StopConfirmDialog;
import core.module.main.ui.page.function.power.ExitCancelListener;
import core.module.main.ui.page.function.power.ExitConfirmListener;
import core.module.main.ui.page.function.power.PowerFragment;
import com.tordenix.server.ctskong.defender.function.event.EventTracker;

import androidx.fragment.app.FragmentManager;

/**
 * 手机省电首页
 */
public final class PowerSavingActivity extends BaseActivity<PowerSavingViewModel, ActivityFragmentContainerBinding> {

    /**
     * Shared launcher instance.
     */
    public static final PowerSavingLauncher launcher = new PowerSavingLauncher();

    /**
     * 退出询问对话框
     */
    public StopConfirmDialog exitDialog;

    /**
     * Launch source as resolved by initView. It is never null once initView has run, because a
     * missing extra becomes "home".
     */
    public String source;

    @Override
    public Class<PowerSavingViewModel> getViewModelClass() {
        return PowerSavingViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return 2131492914;
    }

    @Override
    public void initView() {
        // A launch without the extra, e.g. one that bypasses PowerSavingLauncher, falls back to
        // "home". The resolved value is both stored in the field and handed to the fragment.
        String source = getIntent().getStringExtra("source");

        if (source == null) {
            source = "home";
        }
        this.source = source;

        Fragment fragment = new PowerFragment();
        Bundle bundle = new Bundle();
        // The fragment gets its source from this arguments bundle, not from the activity's intent.
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This tag must match the lookup in onRequestPermissionsResult. Renaming one without the
        // other stops permission results from reaching the fragment.
        transaction.replace(2131296496, fragment, "PowerFragment");
        // commit is asynchronous, so the fragment is attached when the transaction runs on the
        // main thread, not when this call returns.
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press and replaces the previous reference.
        // super.onBackPressed is never called, so back alone does not close the page.
        exitDialog = new StopConfirmDialog(this);

        exitDialog.setOnConfirmListener(new ExitConfirmListener(exitDialog, this));

        exitDialog.setOnCancelListener(new ExitCancelListener(exitDialog));

        // Showing a dialog for an activity that is finishing or destroyed fails with a window
        // error. In that state both the dialog and its show event are skipped.
        if (!isFinishing() && !isDestroyed()) {
            exitDialog.show();
            EventTracker.track(
                    "event_clean_cancel_dialog_show"
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to the fragment found by the tag given in initView. When no such
        // fragment is attached, only the activity's own handler runs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PowerFragment");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 跳转工具类
     */
    public static final class PowerSavingLauncher {
        /**
         * 如果手机不需要再省电则直接跳到完成页面
         * 否则进入省电首页
         * @param context 上下文
         * @param source 来源
         */
        public final void start(Context context, String source) {
            // Only a device that still needs saving reaches this screen, and the caller's source
            // is attached as the "source" extra.
            if (PowerSaveManager.needsPowerSaving()) {
                Intent intent = new Intent(context, PowerSavingActivity.class);
                intent.putExtra("source", source);
                context.startActivity(intent);
            } else {
                // Otherwise it goes straight to the completion page with the power-save
                // recommendation type, the show and close event names, and the caller's source.
                CompleteActivity.LAUNCHER.start(
                        context,
                        "手机省电",
                        "手机已成功省电",
                        " ",
                        CompleteRecommendType.POWER_SAVE,
                        "event_phone_battery_saving_finish_page_show",
                        source, "event_phone_battery_saving_finish_page_close",
                        false);
            }
        }
    }

}

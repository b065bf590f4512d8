/*
 * Hosts the charging screen: during view setup it places one ChargingFragment into the fragHolder
 * container, and it pairs the base activity with AppViewModel and the charging layout binding.
 */
package com.tordenix.server.ctskong.defender.function.locker;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordenix.server.ctskong.defender.R;
import com.mars.library.common.base.BaseActivity;

import com.mars.library.common.base.AppViewModel;
import app.ui.main.feature.layout.databinding.ActivityChargingBinding;
import core.ui.app.module.main.feature.locker.ChargingFragment;

public final class ChargingActivity extends BaseActivity<AppViewModel, ActivityChargingBinding> {


    @Override
    public void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        final ChargingFragment chargingFragment = new ChargingFragment();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in fragHolder before adding, so calling initView
        // again still leaves one ChargingFragment in the container.
        transaction.replace(R.id.fragHolder, chargingFragment);
        transaction.commit();
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return 2131492902;
    }
}

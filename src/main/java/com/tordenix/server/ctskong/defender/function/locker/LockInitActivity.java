/*
 * Hosts the lock screen by adding a LockFragment to the lockFragment container during view setup,
 * with LockInitViewModel as the view model the base activity is given.
 */
package com.tordenix.server.ctskong.defender.function.locker;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordenix.server.ctskong.defender.R;
import com.mars.library.common.base.BaseActivity;

import core.lib.common.base.lock.LockInitViewModel;
import app.ui.main.feature.layout.databinding.ActivityLockInitBinding;
import core.ui.app.module.main.feature.locker.LockFragment;

public final class LockInitActivity extends BaseActivity<LockInitViewModel, ActivityLockInitBinding> {

    @Override
    public void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

        // add, unlike replace, keeps any fragment already in this container, so each call stacks
        // another LockFragment; the null tag means it can only be looked up by container id.
        beginTransaction.add(R.id.lockFragment, new LockFragment(), null);
        beginTransaction.commit();
    }

    @Override
    public Class<LockInitViewModel> getViewModelClass() {
        return LockInitViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return 2131492917;
    }
}

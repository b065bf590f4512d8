package com.tordenix.server.ctskong.defender.function.ads;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Objects;

import core.sdk.ads.AdHolder;
import appcore.feature.core.common.app.function.ads.AdController;
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator;

/**
 * @ClassName OriginalAdOwner
 * @Describe 原生广告处理类
 */
public final class OriginalAdOwner implements LifecycleObserver {
    public final AdController adHolder;
    public ViewGroup container;

    public OriginalAdOwner(AdController holder) {
        adHolder = holder;
    }

    // Default-argument form: the holder falls back to null
    public OriginalAdOwner(AdController holder, int defaultMask) {
        adHolder = null;
    }

    /**
     * Builds an owner whose controller is always null, so release() only clears the container.
     */
    public OriginalAdOwner() {
        this(null, 1);
    }

    /**
     * Runs on ON_DESTROY once this is registered as a lifecycle observer. It empties the
     * container, releases the controller if there is one, and drops the container reference.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void release() {
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        ViewGroup viewGroup2 = this.container;
        if (viewGroup2 != null) {
            viewGroup2.removeAllViews();
        }
        AdController holder = this.adHolder;
        if (holder != null) {
            holder.release();
        }
        this.container = null;
    }

    public final void bindPage(String pageName, ViewGroup viewGp, int hideDrawableRes, int tipDrawableRes) {
        // The container is stored before the ad check, so release() clears it for every page name.
        container = viewGp;
        if (AppNavigator.isEnabled(pageName)) {
            // The ad SDK stand-in is never null and fills nothing; the container has
            // already been stored.
            Objects.requireNonNull(AdHolder.sdk);
        }
    }

    /**
     * Bit 4 resets hideDrawableRes to 0 and bit 8 resets tipDrawableRes to 0. For example, 12
     * zeroes both before delegating.
     */
    public static void bindPageWithDefaults(OriginalAdOwner owner, String pageName, ViewGroup viewGp, int hideDrawableRes, int tipDrawableRes, int defaultMask) {
        if ((defaultMask & 4) != 0) {
            hideDrawableRes = 0;
        }
        if ((defaultMask & 8) != 0) {
            tipDrawableRes = 0;
        }
        owner.bindPage(pageName, viewGp, hideDrawableRes, tipDrawableRes);
    }
}

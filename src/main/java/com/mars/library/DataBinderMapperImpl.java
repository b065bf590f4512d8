/*
 * Resolves layout ids and tags to binding classes for the data-binding runtime. Only three layouts
 * are known here. Any other id gets null, and any other tag gets 0, meaning it is not handled by
 * this mapper.
 */
package com.mars.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.defender.common.base.module.databinding.DialogFinishAdBinding;
import app.defender.common.base.module.databinding.DialogRateBinding;
import appcore.feature.core.common.app.databinding.AdBinding;

/** The library module's mapper: the full-screen ad page and the completion page's rate and finish dialogs. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The tag that data binding puts on the root of activity_fullscreen_ad. It is the only layout
     * whose tag is checked.
     */
    private static final String TAG_FULLSCREEN_AD = "layout/activity_fullscreen_ad_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.dialog_rate) {
            return new DialogRateBinding(component, view);
        }
        if (layoutId == R.layout.dialog_finish_ad) {
            return new DialogFinishAdBinding(component, view);
        }
        // Unknown ids return before the tag check, so only activity_fullscreen_ad can throw.
        if (layoutId != R.layout.activity_fullscreen_ad) {
            return null;
        }
        // A view inflated from a different layout under this id fails at once instead of binding
        // the wrong views.
        if (!TAG_FULLSCREEN_AD.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for activity_fullscreen_ad is invalid. Received: " + view.getTag());
        }
        return new AdBinding(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Bindings over several root views are not supported by this mapper, so the result is
        // always null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/dialog_rate_0".equals(tag)) {
            return R.layout.dialog_rate;
        }
        if ("layout/dialog_finish_ad_0".equals(tag)) {
            return R.layout.dialog_finish_ad;
        }
        return TAG_FULLSCREEN_AD.equals(tag) ? R.layout.activity_fullscreen_ad : 0;
    }
}

/*
 * A list-item frame that inflates its data-binding layout into itself and, when the adapter binds
 * it, reports its stored position together with the bind index to an optional expand listener. The
 * caller sets position and expandListener before binding; nothing in this class updates them.
 */
package com.tordenix.server.ctskong.defender.function.clean.garbage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.feature.layout.databinding.CleanExpandItemLayoutBinding;
import core.app.base.common.module.feature.clean.adapter.BindableItemView;
import core.app.base.common.module.feature.clean.adapter.ExpandListener;

public final class CleanExpandItemView extends FrameLayout implements BindableItemView {
    public CleanExpandItemLayoutBinding binding;
    public int position;
    public ExpandListener expandListener;

    public CleanExpandItemView(Context context) {
        this(context, null, 0, 4);
    }

    /**
     * The single-argument constructor passes mask 4, so it always gets style attribute 0.
     */
    public CleanExpandItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        // With bit 4 of the mask set, the default style attribute 0 is used.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        int layoutId = 2131492939;
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true);
        this.binding = (CleanExpandItemLayoutBinding) inflate;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // With no listener set, binding does nothing.
        ExpandListener listener = this.expandListener;
        if (listener != null) {
            listener.onExpand(this.position, index);
        }
    }
}

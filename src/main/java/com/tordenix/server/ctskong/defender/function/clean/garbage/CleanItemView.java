/*
 * A frame that inflates its item layout into itself when constructed, keeps the binding, and lets
 * callers attach a click listener to the layout's check button.
 */
package com.tordenix.server.ctskong.defender.function.clean.garbage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.ui.main.feature.layout.databinding.CleanItemLayoutBinding;

public final class CleanItemView extends FrameLayout {
    public final CleanItemLayoutBinding binding;

    public CleanItemView(Context context) {
        this(context, null, 0, 4);
    }

    public CleanItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        // With bit 4 of the mask set, the default style attribute 0 is used.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        int layoutId = 2131492940;
        // Inflating with attach set to true makes the layout a child of this frame, so the binding
        // is ready once the constructor returns.
        this.binding = (CleanItemLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true);
    }

    public final void setCheckClickListener(View.OnClickListener listener) {
        this.binding.checkButton.setOnClickListener(listener);
    }
}

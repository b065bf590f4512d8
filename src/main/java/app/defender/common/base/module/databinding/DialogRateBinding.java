/*
 * Gives the rate dialog its cancel and OK views, found by id in the root at construction; either
 * one is null if the layout lacks that id.
 */
package app.defender.common.base.module.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogRateBinding extends ViewDataBinding {
    public final View btnCancel;
    public final View btnOk;

    public DialogRateBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnOk = root.findViewById(R.id.btn_ok);
    }
}

/*
 * Keeps the confirm and cancel texts of a stop-confirmation dialog, found by id under the dialog
 * root, so callers can attach click handling to each one.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogConfirmStopBinding extends ViewDataBinding {
    public final TextView tvConfirm;
    public final TextView tvCancel;

    public DialogConfirmStopBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        tvCancel = root.findViewById(R.id.tv_cancel);
    }
}

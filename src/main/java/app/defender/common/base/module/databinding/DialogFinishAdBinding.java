/*
 * Holds the finish-ad dialog's confirm and close views, each looked up once by id from the root
 * when the binding is built; a missing id leaves its field null.
 */
package app.defender.common.base.module.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogFinishAdBinding extends ViewDataBinding {
    public final View btnConfirm;
    public final View btnClose;

    public DialogFinishAdBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        btnClose = root.findViewById(R.id.btn_close);
    }
}

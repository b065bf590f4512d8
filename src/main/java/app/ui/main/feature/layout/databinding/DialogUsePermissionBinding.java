/*
 * Binds the one confirm control of a permission dialog. It is typed as TextView here, while the
 * exit dialogs bind the same id as plain View.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogUsePermissionBinding extends ViewDataBinding {
    public final TextView confirmButton;

    public DialogUsePermissionBinding(DataBindingComponent component, View root) {
        super(component, root);
        confirmButton = root.findViewById(R.id.confirm_button);
    }
}

/*
 * Finds the confirm and cancel controls of this exit dialog by id under its root. Both are typed
 * as plain View, so any clickable view type can back them.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogExitVirusBinding extends ViewDataBinding {
    public final View confirmButton;
    public final View cancelButton;

    public DialogExitVirusBinding(DataBindingComponent component, View root) {
        super(component, root);
        confirmButton = root.findViewById(R.id.confirm_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }
}

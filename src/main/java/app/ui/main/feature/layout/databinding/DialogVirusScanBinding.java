/*
 * Forwards the component and root to the base binding and stores no child views of this dialog.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogVirusScanBinding extends ViewDataBinding {
    public DialogVirusScanBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

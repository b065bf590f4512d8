/*
 * Passes this dialog's root to the base binding; none of its child views are looked up here.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogImproveSafeBinding extends ViewDataBinding {
    public DialogImproveSafeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

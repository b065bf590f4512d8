/*
 * Forwards the component and root to the base binding and looks up no child views of this
 * fragment.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCleanDisplayBinding extends ViewDataBinding {
    public FragmentCleanDisplayBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

/*
 * Keeps only the root given to the base binding, and gives no child view of this fragment a field.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentFileManagerBinding extends ViewDataBinding {
    public FragmentFileManagerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

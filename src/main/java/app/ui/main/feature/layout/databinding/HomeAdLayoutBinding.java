package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeAdLayoutBinding extends ViewDataBinding {
    public HomeAdLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

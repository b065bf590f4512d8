package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemAntiVirusResultBinding extends ViewDataBinding {
    public ItemAntiVirusResultBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}

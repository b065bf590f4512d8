/*
 * Exposes a single back TextView, found by id back_view when the binding is constructed and null
 * if the layout lacks that id.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityAntiVirusBinding extends ViewDataBinding {
    public final TextView backView;

    public ActivityAntiVirusBinding(DataBindingComponent component, View root) {
        super(component, root);
        backView = root.findViewById(R.id.back_view);
    }
}

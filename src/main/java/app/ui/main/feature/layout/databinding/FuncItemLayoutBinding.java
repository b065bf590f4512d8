/*
 * Holds the name text view of a function item layout. It is looked up once by id from the inflated
 * root, so callers set text without searching the tree again.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FuncItemLayoutBinding extends ViewDataBinding {
    public final TextView tvName;

    public FuncItemLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
    }
}

/*
 * Caches one entry inside a duplicate-file group: its name, its path and a check box for selecting
 * it. The fields are final and set once from the root, so a recycled row keeps the same views.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemDuplicateContentBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvPath;
    public final CheckBox cbSelect;

    public ItemDuplicateContentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        tvPath = root.findViewById(R.id.tv_path);
        cbSelect = root.findViewById(R.id.cb_select);
    }
}

/*
 * Caches a duplicate-file group row: a selection check box, the file name and a count label. The
 * lookups run once at construction, so later binds reuse these references instead of searching the
 * view tree.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemDupliateFileLayoutBinding extends ViewDataBinding {
    public final CheckBox cbSelect;
    public final TextView tvName;
    public final TextView tvCount;

    public ItemDupliateFileLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        cbSelect = root.findViewById(R.id.cb_select);
        tvName = root.findViewById(R.id.tv_name);
        tvCount = root.findViewById(R.id.tv_count);
    }
}

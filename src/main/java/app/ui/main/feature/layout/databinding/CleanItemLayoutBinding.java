/*
 * Binds the name text, size text and check box of a single list row by id under that row's root,
 * so an adapter can fill and read the row directly.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class CleanItemLayoutBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvSize;
    public final CheckBox checkButton;

    public CleanItemLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        tvSize = root.findViewById(R.id.tv_size);
        checkButton = root.findViewById(R.id.check_button);
    }
}

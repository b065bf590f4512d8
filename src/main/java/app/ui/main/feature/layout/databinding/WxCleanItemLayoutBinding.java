/*
 * Caches one row of the Wx clean list: name and size labels and a selection check box. They are
 * looked up by id once, so each bind only writes the text and the checked state.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class WxCleanItemLayoutBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvSize;
    public final CheckBox cbSelect;

    public WxCleanItemLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        tvSize = root.findViewById(R.id.tv_size);
        cbSelect = root.findViewById(R.id.cb_select);
    }
}

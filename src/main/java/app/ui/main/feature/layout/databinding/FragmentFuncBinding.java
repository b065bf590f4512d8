/*
 * Keeps the LinearLayout that holds the tool entries, found by id under the root, so callers can
 * work with its children directly.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FragmentFuncBinding extends ViewDataBinding {
    public final LinearLayout toolList;

    public FragmentFuncBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolList = root.findViewById(R.id.tool_list);
    }
}

/*
 * Exposes the garbage clean screen's clean button text and background view, both found by id in
 * the root at construction and null if absent.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityGarbageCleanBinding extends ViewDataBinding {
    public final TextView cleanButton;
    public final View bgView;

    public ActivityGarbageCleanBinding(DataBindingComponent component, View root) {
        super(component, root);
        cleanButton = root.findViewById(R.id.clean_button);
        bgView = root.findViewById(R.id.bg_view);
    }
}

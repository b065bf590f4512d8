/*
 * Holds the optimizing screen's image and progress text, both looked up by id when the binding is
 * made. Callers set the progress text; this class does not.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityBatteryOptimizingBinding extends ViewDataBinding {
    public final ImageView ivOptimizing;
    public final TextView tvProgress;

    public ActivityBatteryOptimizingBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivOptimizing = root.findViewById(R.id.iv_optimizing);
        tvProgress = root.findViewById(R.id.tv_progress);
    }
}

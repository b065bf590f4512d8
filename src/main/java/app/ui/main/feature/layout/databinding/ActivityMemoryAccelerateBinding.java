/*
 * Binds the memory boost screen that BoostClickListener and the memory observers work on: the
 * container, header title, app list, stop and boost texts, and a MemoryProgressView. Each view is
 * found by id once when the binding is built.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.client.core.module.main.function.memory.MemoryProgressView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityMemoryAccelerateBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final TextView tvHeaderTitle;
    public final RecyclerView recyclerView;
    public final TextView stopButton;
    /**
     * progress_view must be a MemoryProgressView in the layout; BoostClickListener drives it from
     * 0 to 100.
     */
    public final MemoryProgressView progressView;
    public final TextView boostButton;

    public ActivityMemoryAccelerateBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
        tvHeaderTitle = root.findViewById(R.id.tv_header_title);
        recyclerView = root.findViewById(R.id.recycler_view);
        stopButton = root.findViewById(R.id.stop_button);
        progressView = root.findViewById(R.id.progress_view);
        boostButton = root.findViewById(R.id.boost_button);
    }
}

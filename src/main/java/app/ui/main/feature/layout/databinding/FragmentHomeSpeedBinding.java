/*
 * Keeps this layout's one RecyclerView, found by id under the root. Callers must still give it an
 * adapter and a layout manager before it shows any items.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FragmentHomeSpeedBinding extends ViewDataBinding {
    public final RecyclerView recycler;

    public FragmentHomeSpeedBinding(DataBindingComponent component, View root) {
        super(component, root);
        recycler = root.findViewById(R.id.recycler);
    }
}

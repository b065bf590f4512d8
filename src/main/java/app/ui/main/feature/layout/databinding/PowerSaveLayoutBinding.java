/*
 * Caches a power-saving screen: a title, a RecyclerView for its list and a save button typed as a
 * text view. The caller must give the list a layout manager and an adapter before it shows any
 * rows.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class PowerSaveLayoutBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final TextView btnSave;

    public PowerSaveLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        recyclerView = root.findViewById(R.id.recycler_view);
        btnSave = root.findViewById(R.id.btn_save);
    }
}

/*
 * Binds the size text, status text, RecyclerView and clean button of a cleanup screen. Each is
 * looked up once by id under the root, so the list and totals can be updated through these fields.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenix.server.ctskong.defender.R;

public class FragmentGcLayoutBinding extends ViewDataBinding {
    public final TextView tvSize;
    public final TextView tvStatus;
    public final RecyclerView recyclerView;
    public final Button btnClean;

    public FragmentGcLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvSize = root.findViewById(R.id.tv_size);
        tvStatus = root.findViewById(R.id.tv_status);
        recyclerView = root.findViewById(R.id.recycler_view);
        btnClean = root.findViewById(R.id.btn_clean);
    }
}

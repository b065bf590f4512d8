/*
 * Holds the total text, a RecyclerView and a clean button of this cleanup screen, each found once
 * by id under the root. Callers can then refresh the total and the list through these fields.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordenix.server.ctskong.defender.R;

public class FragmentWxCleanLayoutBinding extends ViewDataBinding {
    public final TextView tvTotal;
    public final RecyclerView recyclerView;
    public final Button btnClean;

    public FragmentWxCleanLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTotal = root.findViewById(R.id.tv_total);
        recyclerView = root.findViewById(R.id.recycler_view);
        btnClean = root.findViewById(R.id.btn_clean);
    }
}

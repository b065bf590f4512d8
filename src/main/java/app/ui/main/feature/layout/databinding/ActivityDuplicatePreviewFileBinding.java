/*
 * Exposes the duplicate preview screen's back view and RecyclerView, both found by id at
 * construction; the list gets no adapter here.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityDuplicatePreviewFileBinding extends ViewDataBinding {
    public final View btnBack;
    public final RecyclerView recyclerView;

    public ActivityDuplicatePreviewFileBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnBack = root.findViewById(R.id.btn_back);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}

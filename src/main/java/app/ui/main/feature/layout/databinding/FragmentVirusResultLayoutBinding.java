/*
 * Binds the result icon, result text, scanned-count text, result list and done control of a scan
 * result screen. Each is looked up once by id under the root in the constructor.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FragmentVirusResultLayoutBinding extends ViewDataBinding {
    public final ImageView ivResult;
    public final TextView tvResult;
    public final TextView tvScanned;
    public final RecyclerView recyclerView;
    /**
     * Typed as plain View, so any clickable view type can serve as the done control, but only View
     * methods apply without a cast.
     */
    public final View btnDone;

    public FragmentVirusResultLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivResult = root.findViewById(R.id.iv_result);
        tvResult = root.findViewById(R.id.tv_result);
        tvScanned = root.findViewById(R.id.tv_scanned);
        recyclerView = root.findViewById(R.id.recycler_view);
        btnDone = root.findViewById(R.id.btn_done);
    }
}

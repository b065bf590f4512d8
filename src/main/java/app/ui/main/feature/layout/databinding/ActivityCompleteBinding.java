/*
 * Binds the completion page's back text, two content texts, the recommendation list and a
 * container group, each found by id in the root once.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityCompleteBinding extends ViewDataBinding {
    public final TextView tvBack;
    public final TextView tvContent;
    public final TextView tvContent2;
    /**
     * No adapter or layout manager is set here; callers have to supply both.
     */
    public final RecyclerView recyclerView;
    /**
     * Typed as ViewGroup, so callers can add child views to it without a cast.
     */
    public final ViewGroup container;

    public ActivityCompleteBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvBack = root.findViewById(R.id.tv_back);
        tvContent = root.findViewById(R.id.tv_content);
        tvContent2 = root.findViewById(R.id.tv_content2);
        recyclerView = root.findViewById(R.id.recycler_view);
        container = root.findViewById(R.id.container);
    }
}

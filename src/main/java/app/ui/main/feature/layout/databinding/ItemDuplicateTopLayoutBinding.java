/*
 * Holds the two summary labels at the top of the duplicate-file list, a count and a size. Both are
 * found once by id in the inflated root.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemDuplicateTopLayoutBinding extends ViewDataBinding {
    public final TextView tvCount;
    public final TextView tvSize;

    public ItemDuplicateTopLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvCount = root.findViewById(R.id.tv_count);
        tvSize = root.findViewById(R.id.tv_size);
    }
}

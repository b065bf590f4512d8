/*
 * Caches a non-media file row: name and size labels, plus an image view that serves as the
 * selection mark in place of a check box. All three are looked up by id once in the constructor.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemFmOtherFileBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvSize;
    public final ImageView ivSelect;

    public ItemFmOtherFileBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        tvSize = root.findViewById(R.id.tv_size);
        ivSelect = root.findViewById(R.id.iv_select);
    }
}

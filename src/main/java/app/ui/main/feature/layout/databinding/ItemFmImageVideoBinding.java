/*
 * Caches a media grid cell with two image views, one for the thumbnail and one showing the
 * selection state. Both are found once from the inflated root.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemFmImageVideoBinding extends ViewDataBinding {
    public final ImageView ivThumb;
    public final ImageView ivSelect;

    public ItemFmImageVideoBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivThumb = root.findViewById(R.id.iv_thumb);
        ivSelect = root.findViewById(R.id.iv_select);
    }
}

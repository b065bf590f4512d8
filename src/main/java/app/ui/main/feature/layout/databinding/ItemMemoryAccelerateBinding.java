/*
 * Caches the single icon view of a memory-acceleration item, found by id in the inflated root. The
 * layout exposes nothing else through this binding.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemMemoryAccelerateBinding extends ViewDataBinding {
    public final ImageView ivIcon;

    public ItemMemoryAccelerateBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivIcon = root.findViewById(R.id.iv_icon);
    }
}

/*
 * Exposes one ImageView, iv_goodbye, looked up in the root at construction; it is null if the
 * layout has no such id.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityAppExitAdBinding extends ViewDataBinding {
    public final ImageView ivGoodbye;

    public ActivityAppExitAdBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivGoodbye = root.findViewById(R.id.iv_goodbye);
    }
}

/*
 * Binds an unlock text and a nested time-layout binding. The nested binding is built here on the
 * view with the time layout's id, so its own lookups search only inside that subtree.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FragmentLockerFirstBinding extends ViewDataBinding {
    public final LockScreenTimeLayoutBinding layoutTime;
    public final TextView tvUnlock;

    public FragmentLockerFirstBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutTime = new LockScreenTimeLayoutBinding(component, root.findViewById(R.id.layout_time));
        tvUnlock = root.findViewById(R.id.tv_unlock);
    }
}

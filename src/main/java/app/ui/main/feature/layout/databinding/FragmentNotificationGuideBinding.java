/*
 * Keeps the open button of a notification guide screen, found by id under the root, so a click
 * handler can be attached to it.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FragmentNotificationGuideBinding extends ViewDataBinding {
    public final Button btnOpen;

    public FragmentNotificationGuideBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnOpen = root.findViewById(R.id.btn_open);
    }
}

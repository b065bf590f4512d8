/*
 * Looks up a container layout and a back control once by id under the given root, and keeps them
 * as final fields so the screen's code can use them without repeating the lookups.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityNotificationCleanBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView backButton;

    public ActivityNotificationCleanBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
        backButton = root.findViewById(R.id.back_button);
    }
}

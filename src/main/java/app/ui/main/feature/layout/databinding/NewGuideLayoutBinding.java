/*
 * Exposes the next and skip controls of a guide layout as plain views. Callers can attach click
 * listeners to them without depending on the concrete widget type.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class NewGuideLayoutBinding extends ViewDataBinding {
    public final View nextButton;
    public final View skipButton;

    public NewGuideLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        nextButton = root.findViewById(R.id.next_button);
        skipButton = root.findViewById(R.id.skip_button);
    }
}

/*
 * Keeps the single agree control of a policy dialog, found by id under the root and typed as plain
 * View so a click handler can be attached.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogPolicyGuideAgreeBinding extends ViewDataBinding {
    public final View agreeButton;

    public DialogPolicyGuideAgreeBinding(DataBindingComponent component, View root) {
        super(component, root);
        agreeButton = root.findViewById(R.id.agree_button);
    }
}

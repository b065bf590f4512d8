/*
 * Looks up the agree and disagree controls of a policy dialog by id under the root, both as plain
 * View. The agree id is the same one the single-button policy dialog binding uses.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogPolicyGuideBinding extends ViewDataBinding {
    public final View agreeButton;
    public final View disagreeButton;

    public DialogPolicyGuideBinding(DataBindingComponent component, View root) {
        super(component, root);
        agreeButton = root.findViewById(R.id.agree_button);
        disagreeButton = root.findViewById(R.id.disagree_button);
    }
}

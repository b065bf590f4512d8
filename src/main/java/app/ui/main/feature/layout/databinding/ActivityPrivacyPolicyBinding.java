/*
 * Binds the description text and the agree and disagree controls of a policy screen, each found by
 * id under the root in the constructor. The two buttons are plain View, so only View methods apply
 * to them without a cast.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityPrivacyPolicyBinding extends ViewDataBinding {
    public final TextView tvDesc;
    public final View btnDisagree;
    public final View btnAgree;

    public ActivityPrivacyPolicyBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvDesc = root.findViewById(R.id.tv_desc);
        btnDisagree = root.findViewById(R.id.btn_disagree);
        btnAgree = root.findViewById(R.id.btn_agree);
    }
}

/*
 * Binds the about screen's title, four item rows and version text, resolving each one by id in the
 * root once at construction.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityAboutBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final View itemUserAgreement;
    public final View itemPrivacyPolicy;
    public final View itemCheckUpdate;
    public final View itemFeedback;
    public final TextView tvAppVersion;

    /**
     * The items are plain Views, so callers can attach click listeners without a cast. The two
     * TextViews throw ClassCastException here if their ids name another widget type.
     */
    public ActivityAboutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        itemUserAgreement = root.findViewById(R.id.item_user_agreement);
        itemPrivacyPolicy = root.findViewById(R.id.item_privacy_policy);
        itemCheckUpdate = root.findViewById(R.id.item_check_update);
        itemFeedback = root.findViewById(R.id.item_feedback);
        tvAppVersion = root.findViewById(R.id.tv_app_version);
    }
}

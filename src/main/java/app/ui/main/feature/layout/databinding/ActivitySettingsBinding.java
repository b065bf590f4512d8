/*
 * Holds the title text and two entry rows, permission settings and about, each looked up once by
 * id under the root. The rows are plain View, so any layout type can back them.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivitySettingsBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final View layoutPermissionSetting;
    public final View layoutAbout;

    public ActivitySettingsBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        layoutPermissionSetting = root.findViewById(R.id.layout_permission_setting);
        layoutAbout = root.findViewById(R.id.layout_about);
    }
}

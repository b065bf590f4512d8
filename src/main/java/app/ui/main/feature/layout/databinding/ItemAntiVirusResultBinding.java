/*
 * Caches the views of one scan-result row: app name, package, virus name and an uninstall control.
 * The control is typed as a plain View, so callers can attach listeners or change visibility but
 * cannot use any widget-specific calls.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemAntiVirusResultBinding extends ViewDataBinding {
    public final TextView tvAppName;
    public final TextView tvPackage;
    public final TextView tvVirusName;
    public final View btnUninstall;

    public ItemAntiVirusResultBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvAppName = root.findViewById(R.id.tv_app_name);
        tvPackage = root.findViewById(R.id.tv_package);
        tvVirusName = root.findViewById(R.id.tv_virus_name);
        btnUninstall = root.findViewById(R.id.btn_uninstall);
    }
}

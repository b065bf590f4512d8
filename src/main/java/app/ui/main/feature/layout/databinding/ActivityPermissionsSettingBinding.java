/*
 * Gathers a title, three permission rows with their status texts, and a charging-protection row
 * and icon from one root view. The settings screen can then show each permission's state through
 * these fields.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityPermissionsSettingBinding extends ViewDataBinding {
    public final TextView tvTitle;
    /**
     * The rows are typed as plain View, so any layout type can back them, but only View methods
     * such as click or visibility calls are available without a cast.
     */
    public final View layoutPhoneState;
    public final View layoutStorage;
    public final View layoutLocation;
    public final ImageView ivChargeProtect;
    public final View permissionChargingProtection;
    public final TextView tvPhoneStateStatus;
    public final TextView tvStorageStatus;
    public final TextView tvLocationStatus;

    public ActivityPermissionsSettingBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        layoutPhoneState = root.findViewById(R.id.layout_phone_state);
        layoutStorage = root.findViewById(R.id.layout_storage);
        layoutLocation = root.findViewById(R.id.layout_location);
        ivChargeProtect = root.findViewById(R.id.iv_charge_protect);
        permissionChargingProtection = root.findViewById(R.id.permission_charging_protection);
        // Status texts are searched from the root, not from inside their rows. Each id must be
        // unique in the whole layout, because findViewById returns the first match it meets.
        tvPhoneStateStatus = root.findViewById(R.id.tv_phone_state_status);
        tvStorageStatus = root.findViewById(R.id.tv_storage_status);
        tvLocationStatus = root.findViewById(R.id.tv_location_status);
    }
}

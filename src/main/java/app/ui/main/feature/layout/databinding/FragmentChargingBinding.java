/*
 * Binds the close control plus the time, date, battery level and charge state texts of a charging
 * screen. Each is found once by id under the root, so later updates can set text on these fields
 * directly.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FragmentChargingBinding extends ViewDataBinding {
    public final TextView tvClose;
    public final TextView tvTime;
    public final TextView tvDate;
    public final TextView tvBatteryLevel;
    public final TextView tvChargeState;

    public FragmentChargingBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvClose = root.findViewById(R.id.tv_close);
        tvTime = root.findViewById(R.id.tv_time);
        tvDate = root.findViewById(R.id.tv_date);
        tvBatteryLevel = root.findViewById(R.id.tv_battery_level);
        tvChargeState = root.findViewById(R.id.tv_charge_state);
    }
}

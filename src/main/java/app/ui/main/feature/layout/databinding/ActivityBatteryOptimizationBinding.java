/*
 * Binds the battery screen: a back text, a BatteryProgressView, a use button, a level text and
 * eight description texts (status, voltage, craft, phone, music, video, endurance and store).
 * Every field is found by id in the root at construction and stays fixed afterwards.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;
import com.tordenix.server.ctskong.defender.function.battery.BatteryProgressView;

public class ActivityBatteryOptimizationBinding extends ViewDataBinding {
    public final TextView backButton;
    /**
     * Typed as BatteryProgressView, so battery_progress must resolve to that custom view or
     * construction fails with ClassCastException.
     */
    public final BatteryProgressView batteryProgress;
    /**
     * useButton is a Button while backButton is only a TextView, so each id's view must be at
     * least that class.
     */
    public final Button useButton;
    public final TextView tvLevel;
    public final TextView tvBatteryStatusDes;
    public final TextView tvBatteryVoltageDes;
    public final TextView tvBatteryCraftDes;
    public final TextView tvBatteryPhoneDes;
    public final TextView tvBatteryMusicDes;
    public final TextView tvBatteryVideoDes;
    public final TextView tvBatteryEndurance;
    public final TextView tvBatteryStore;

    /**
     * Nothing is bound to data here; callers fill in the texts themselves after construction.
     */
    public ActivityBatteryOptimizationBinding(DataBindingComponent component, View root) {
        super(component, root);
        backButton = root.findViewById(R.id.back_button);
        batteryProgress = root.findViewById(R.id.battery_progress);
        useButton = root.findViewById(R.id.use_button);
        tvLevel = root.findViewById(R.id.tv_level);
        tvBatteryStatusDes = root.findViewById(R.id.tv_battery_status_des);
        tvBatteryVoltageDes = root.findViewById(R.id.tv_battery_voltage_des);
        tvBatteryCraftDes = root.findViewById(R.id.tv_battery_craft_des);
        tvBatteryPhoneDes = root.findViewById(R.id.tv_battery_phone_des);
        tvBatteryMusicDes = root.findViewById(R.id.tv_battery_music_des);
        tvBatteryVideoDes = root.findViewById(R.id.tv_battery_video_des);
        tvBatteryEndurance = root.findViewById(R.id.tv_battery_endurance);
        tvBatteryStore = root.findViewById(R.id.tv_battery_store);
    }
}

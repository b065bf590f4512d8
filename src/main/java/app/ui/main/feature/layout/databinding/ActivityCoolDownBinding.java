/*
 * Holds the cool down screen's container, CoolingAnimView, content text, cooling and finish
 * backgrounds, snow view and finish icon, all resolved by id during construction.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.shared.lib.common.cooldown.CoolingAnimView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityCoolDownBinding extends ViewDataBinding {
    public final FrameLayout container;
    /**
     * anim_view must be a CoolingAnimView in the layout; otherwise the constructor throws
     * ClassCastException.
     */
    public final CoolingAnimView animView;
    public final TextView tvContent;
    public final ImageView ivCoolBg;
    /**
     * vSnow is a plain View, so only generic View calls apply to it.
     */
    public final View vSnow;
    public final ImageView ivFinishBg;
    public final ImageView ivFinish;

    public ActivityCoolDownBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
        animView = root.findViewById(R.id.anim_view);
        tvContent = root.findViewById(R.id.tv_content);
        ivCoolBg = root.findViewById(R.id.iv_cool_bg);
        vSnow = root.findViewById(R.id.v_snow);
        ivFinishBg = root.findViewById(R.id.iv_finish_bg);
        ivFinish = root.findViewById(R.id.iv_finish);
    }
}

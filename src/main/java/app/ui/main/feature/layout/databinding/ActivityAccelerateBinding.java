/*
 * Exposes the accelerate screen's container, title row, Lottie animation, number and unit texts,
 * clean icon and completion text, each found by id from the root when the binding is built.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tordenix.server.ctskong.defender.R;

public class ActivityAccelerateBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final LinearLayout layoutTitle;
    public final TextView title;
    /**
     * Typed as LottieAnimationView, so v_anim has to be that class in the layout or construction
     * throws ClassCastException.
     */
    public final LottieAnimationView vAnim;
    public final TextView tvGbNumber;
    public final TextView tvMbUnit;
    public final ImageView ivClean;
    public final TextView tvComplete;

    /**
     * A missing id gives a null field that stays null, because the fields are final.
     */
    public ActivityAccelerateBinding(DataBindingComponent component, View root) {
        super(component, root);
        container = root.findViewById(R.id.container);
        layoutTitle = root.findViewById(R.id.layout_title);
        title = root.findViewById(R.id.title);
        vAnim = root.findViewById(R.id.v_anim);
        tvGbNumber = root.findViewById(R.id.tv_gb_number);
        tvMbUnit = root.findViewById(R.id.tv_mb_unit);
        ivClean = root.findViewById(R.id.iv_clean);
        tvComplete = root.findViewById(R.id.tv_complete);
    }
}

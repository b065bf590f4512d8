/*
 * Collects six views of a cleaning screen by id under one root, all in the constructor: an ad host
 * frame, a cleaning image, size and title texts, a relative layout and a completion image. Callers
 * then share these fixed references.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityNotificationCleaningBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final ImageView ivCleaning;
    public final TextView tvSize;
    public final TextView tvTitle;
    public final RelativeLayout rlCleaning;
    public final ImageView ivCleanComplete;

    public ActivityNotificationCleaningBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup returns null when the root has no view with that id. Because the fields are
        // final, a field that starts null stays null for the life of this binding.
        adContainer = root.findViewById(R.id.ad_container);
        ivCleaning = root.findViewById(R.id.iv_cleaning);
        tvSize = root.findViewById(R.id.tv_size);
        tvTitle = root.findViewById(R.id.tv_title);
        rlCleaning = root.findViewById(R.id.rl_cleaning);
        ivCleanComplete = root.findViewById(R.id.iv_clean_complete);
    }
}

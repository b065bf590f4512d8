/*
 * Gives the small home feature card its icon and title views, found once by id. Unlike the big
 * card it has no description view, so its binder sets only these two.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class HomeSpeedSmallLayoutBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvTitle;

    public HomeSpeedSmallLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivIcon = root.findViewById(R.id.iv_icon);
        tvTitle = root.findViewById(R.id.tv_title);
    }
}

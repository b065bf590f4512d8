/*
 * Binds the main screen's MenuBarView, a ViewPager and a FrameLayout, each resolved by id once.
 * menu_bar must be a MenuBarView, or construction throws ClassCastException.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tordenix.server.ctskong.defender.R;
import com.tordenix.server.ctskong.defender.feature.mainui.MenuBarView;

public class ActivityMainBinding extends ViewDataBinding {
    public final MenuBarView menuBar;
    public final ViewPager mainPager;
    public final FrameLayout guideContainer;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        menuBar = root.findViewById(R.id.menu_bar);
        mainPager = root.findViewById(R.id.main_pager);
        guideContainer = root.findViewById(R.id.guide_container);
    }
}

/*
 * Exposes the frame that hosts a home-page native ad. The ad card binder clears this frame on
 * every bind, and nothing here adds views to it.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class HomeAdLayoutBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public HomeAdLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        adContainer = root.findViewById(R.id.ad_container);
    }
}

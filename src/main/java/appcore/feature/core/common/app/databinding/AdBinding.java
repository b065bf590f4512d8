/*
 * Exposes the content view of an ad layout from the shared library's resources. It is found once
 * by id, so ad code can place its content into it.
 */
package appcore.feature.core.common.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mars.library.R;

public class AdBinding extends ViewDataBinding {
    public final View contentView;

    public AdBinding(DataBindingComponent component, View root) {
        super(component, root);
        contentView = root.findViewById(R.id.content_view);
    }
}

/*
 * Caches a file-manager preview cell: an image view for the preview and a text view for its name.
 * Both are looked up by id once, when the binding is constructed.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ItemFmFilePreviewBinding extends ViewDataBinding {
    public final ImageView ivPreview;
    public final TextView tvName;

    public ItemFmFilePreviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivPreview = root.findViewById(R.id.iv_preview);
        tvName = root.findViewById(R.id.tv_name);
    }
}

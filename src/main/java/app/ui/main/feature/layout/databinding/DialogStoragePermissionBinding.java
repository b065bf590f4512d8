/*
 * Holds the title, content, cancel and confirm texts of a storage permission dialog. Each is
 * looked up once by id under the root, so callers can set the text and click handling for each
 * one.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogStoragePermissionBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    public DialogStoragePermissionBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }
}

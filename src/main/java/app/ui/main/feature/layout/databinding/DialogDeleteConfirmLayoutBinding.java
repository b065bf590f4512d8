/*
 * Holds the title, body, confirm and cancel texts of a delete confirmation dialog. Each is looked
 * up once by id under the root, so the caller can set the wording and click handling for each
 * dialog.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class DialogDeleteConfirmLayoutBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvConfirm;
    public final TextView tvCancel;

    public DialogDeleteConfirmLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        tvCancel = root.findViewById(R.id.tv_cancel);
    }
}

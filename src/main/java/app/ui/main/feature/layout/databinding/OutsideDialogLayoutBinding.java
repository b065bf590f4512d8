/*
 * Caches the four text views of an outside dialog layout: a close label, a title, the content and
 * an action label. The close and action controls are text views, so they show their own captions
 * and also take taps.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class OutsideDialogLayoutBinding extends ViewDataBinding {
    public final TextView tvClose;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvAction;

    public OutsideDialogLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvClose = root.findViewById(R.id.tv_close);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvAction = root.findViewById(R.id.tv_action);
    }
}

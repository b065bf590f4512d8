/*
 * Holds the time and date labels of a lock-screen clock layout, each found once by id. Code that
 * updates the clock writes its text into these two fields.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class LockScreenTimeLayoutBinding extends ViewDataBinding {
    public final TextView tvTime;
    public final TextView tvDate;

    public LockScreenTimeLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTime = root.findViewById(R.id.tv_time);
        tvDate = root.findViewById(R.id.tv_date);
    }
}

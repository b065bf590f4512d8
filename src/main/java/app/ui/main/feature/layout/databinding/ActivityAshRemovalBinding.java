/*
 * Collects the ash removal screen's views: a close icon, two click texts, two frame layouts, the
 * loudspeaker and receiver labels with their marker views, three AshAnimView instances, a cleaning
 * text and a progress bar. All are resolved by id once in the constructor and never reassigned.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.function.ash.AshAnimView;
import com.tordenix.server.ctskong.defender.R;

public class ActivityAshRemovalBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final TextView tvClick1;
    public final TextView tvClick2;
    public final FrameLayout flLoudspeaker;
    public final FrameLayout flPaishui;
    public final TextView tvLoudspeaker;
    public final TextView tvTelephoneReceiver;
    /**
     * These two are plain Views, so without a cast only View methods such as visibility are
     * available.
     */
    public final View viewLoudspeaker;
    public final View viewTelephoneReceiver;
    /**
     * The three AshAnimView fields need their ids to be AshAnimView instances in the layout;
     * otherwise construction throws ClassCastException.
     */
    public final AshAnimView ivShowTt;
    public final AshAnimView ivShowPs;
    public final AshAnimView ivShowYsq;
    public final TextView tvCleaning;
    /**
     * A standard ProgressBar whose range comes from the layout or the caller; this class sets
     * nothing on it.
     */
    public final ProgressBar progressBar;

    public ActivityAshRemovalBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivClose = root.findViewById(R.id.iv_close);
        tvClick1 = root.findViewById(R.id.tv_click1);
        tvClick2 = root.findViewById(R.id.tv_click2);
        flLoudspeaker = root.findViewById(R.id.fl_loudspeaker);
        flPaishui = root.findViewById(R.id.fl_paishui);
        tvLoudspeaker = root.findViewById(R.id.tv_loudspeaker);
        tvTelephoneReceiver = root.findViewById(R.id.tv_telephone_receiver);
        viewLoudspeaker = root.findViewById(R.id.view_loudspeaker);
        viewTelephoneReceiver = root.findViewById(R.id.view_telephone_receiver);
        ivShowTt = root.findViewById(R.id.iv_show_tt);
        ivShowPs = root.findViewById(R.id.iv_show_ps);
        ivShowYsq = root.findViewById(R.id.iv_show_ysq);
        tvCleaning = root.findViewById(R.id.tv_cleaning);
        progressBar = root.findViewById(R.id.progress_bar);
    }
}

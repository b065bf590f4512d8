/*
 * Holds the progress text, progress bar, scanned-count text and current-app text of a scan screen.
 * Each is looked up once by id under the root, so scan updates can write to them directly without
 * further lookups.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class FragmentAntiVirusLayoutBinding extends ViewDataBinding {
    public final TextView tvProgress;
    public final ProgressBar progressBar;
    public final TextView tvScanCount;
    public final TextView tvScanApp;

    public FragmentAntiVirusLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvProgress = root.findViewById(R.id.tv_progress);
        progressBar = root.findViewById(R.id.progress_bar);
        tvScanCount = root.findViewById(R.id.tv_scan_count);
        tvScanApp = root.findViewById(R.id.tv_scan_app);
    }
}

/*
 * Binds the image and video file screen: back and select-all texts, title, tab layout, count and
 * size texts, the list and the bottom bar, each looked up by id once. setAllSelected only swaps
 * the select-all label and stores no flag, so callers keep the selection state themselves.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityFmImageVideoBinding extends ViewDataBinding {
    /**
     * ivBack and ivSelectAll are typed TextView, so their layout ids must name TextViews or
     * construction throws ClassCastException.
     */
    public final TextView ivBack;
    public final TextView tvTitle;
    public final TextView ivSelectAll;
    public final TabLayout tabLayout;
    public final TextView tvFileVideoCount;
    public final RecyclerView recyclerView;
    public final View layoutBottom;
    public final TextView tvFileSize;

    public ActivityFmImageVideoBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        ivSelectAll = root.findViewById(R.id.iv_select_all);
        tabLayout = root.findViewById(R.id.tab_layout);
        tvFileVideoCount = root.findViewById(R.id.tv_file_video_count);
        recyclerView = root.findViewById(R.id.recycler_view);
        layoutBottom = root.findViewById(R.id.layout_bottom);
        tvFileSize = root.findViewById(R.id.tv_file_size);
    }

    /**
     * true shows the unselect-all label and false shows select-all; calling it again with the same
     * value just rewrites the text.
     */
    public void setAllSelected(boolean allSelected) {
        ivSelectAll.setText(allSelected ? R.string.fm_unselect_all : R.string.fm_select_all);
    }
}

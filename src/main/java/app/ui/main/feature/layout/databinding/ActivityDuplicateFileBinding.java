/*
 * Binds the duplicate file screen's texts, list, bottom bar, top row and buttons by id, and also
 * keeps one piece of state: the select-all flag. setAllSelected stores the flag and switches the
 * select-all button between its two labels, so after any call the label matches getAllSelected.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityDuplicateFileBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvFileVideoCount;
    public final TextView tvFileSize;
    public final RecyclerView recyclerView;
    public final View layoutBottom;
    public final LinearLayout llTop;
    public final View btnClosePrompt;
    public final View btnBack;
    public final TextView btnSelectAll;
    /**
     * Starts false, but the button keeps its layout text until setAllSelected is first called, so
     * the label and the flag can disagree until then.
     */
    private boolean allSelected;

    public ActivityDuplicateFileBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tv_title);
        tvFileVideoCount = root.findViewById(R.id.tv_file_video_count);
        tvFileSize = root.findViewById(R.id.tv_file_size);
        recyclerView = root.findViewById(R.id.recycler_view);
        layoutBottom = root.findViewById(R.id.layout_bottom);
        llTop = root.findViewById(R.id.ll_top);
        btnClosePrompt = root.findViewById(R.id.btn_close_prompt);
        btnBack = root.findViewById(R.id.btn_back);
        btnSelectAll = root.findViewById(R.id.btn_select_all);
    }

    public boolean getAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        // There is no change check, so passing the same value again just rewrites the same text.
        btnSelectAll.setText(allSelected ? R.string.dup_cancel_select_all : R.string.dup_select_all);
    }
}

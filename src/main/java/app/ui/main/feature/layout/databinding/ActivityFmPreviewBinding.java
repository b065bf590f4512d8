/*
 * Holds the file preview screen's back button, title, ViewPager, select button with its image and
 * title, chosen-count text and delete button, all found by id when the binding is built.
 * setIsSelected only sets the select button's label; selectImage and selectTitle are left to
 * callers.
 */
package app.ui.main.feature.layout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordenix.server.ctskong.defender.R;

public class ActivityFmPreviewBinding extends ViewDataBinding {
    public final TextView backBtn;
    public final TextView tvTitle;
    /**
     * The ViewPager gets no adapter here; callers set one after construction.
     */
    public final ViewPager viewPager;
    public final TextView selectBtn;
    public final ImageView selectImage;
    public final TextView selectTitle;
    public final TextView tvHadChoose;
    public final TextView deleteBtn;

    public ActivityFmPreviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        backBtn = root.findViewById(R.id.back_btn);
        tvTitle = root.findViewById(R.id.tv_title);
        viewPager = root.findViewById(R.id.view_pager);
        selectBtn = root.findViewById(R.id.select_btn);
        selectImage = root.findViewById(R.id.select_image);
        selectTitle = root.findViewById(R.id.select_title);
        tvHadChoose = root.findViewById(R.id.tv_had_choose);
        deleteBtn = root.findViewById(R.id.delete_btn);
    }

    public void setIsSelected(boolean isSelected) {
        selectBtn.setText(isSelected ? R.string.fm_unselect : R.string.fm_select);
    }
}

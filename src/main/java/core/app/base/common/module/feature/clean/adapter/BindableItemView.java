/*
 * Lets an adapter pass its bind step to the item view, along with the holder and the index it
 * received.
 */
package core.app.base.common.module.feature.clean.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** An item view that the adapter hands its bind call to. */
public interface BindableItemView {
    void onBindViewHolder(RecyclerView.ViewHolder holder, int index);
}

/*
 * Lists whatever is in the public mutable items list. Callers add to it directly and have to
 * notify the adapter themselves, because nothing here does. Each bind sets both the whole row and
 * its action text to call the listener with that row's item, so either tap produces the same
 * callback. With no listener set, taps do nothing.
 */
package app.defender.common.base.module.function.complete

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.ItemCompleteLayoutBinding
import com.tordenix.server.ctskong.defender.R

/** The completion page's recommendations: icon, title, text and a button opening the feature. */
class RecommendAdapter(private val context: Context) : RecyclerView.Adapter<RecommendAdapter.Holder>() {
    val items: MutableList<RecommendItem> = mutableListOf()
    /**
     * Read when a click happens, not at bind time, so a listener set after binding still receives
     * clicks.
     */
    var listener: OnRecommendClickListener? = null

    class Holder(val binding: ItemCompleteLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_complete_layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.ivIcon.setImageResource(item.iconRes)
        holder.binding.tvTitle.text = item.title
        holder.binding.tvContent.text = item.content
        holder.binding.tvAction.text = item.buttonText
        /**
         * Click listeners are set again on every bind, so a recycled row never reports the item it
         * showed before.
         */
        holder.binding.root.setOnClickListener { listener?.onItemClick(item) }
        holder.binding.tvAction.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}

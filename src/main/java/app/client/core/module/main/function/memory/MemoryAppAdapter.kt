/*
 * Shows one icon per app from a list that setData hands over whole; each call replaces the list
 * and redraws every row. Each icon also gets the app's name as its content description, so screen
 * readers can announce it. setData stores the caller's list reference rather than a copy.
 */
package app.client.core.module.main.function.memory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.ItemMemoryAccelerateBinding
import com.mars.library.function.memory.MemoryAppInfo
import com.tordenix.server.ctskong.defender.R

/** The icons of the apps found running. */
class MemoryAppAdapter(private val context: Context) : RecyclerView.Adapter<MemoryAppAdapter.Holder>() {
    /**
     * Starts empty, so the list shows no rows until setData is first called.
     */
    private var apps: List<MemoryAppInfo> = emptyList()

    class Holder(val binding: ItemMemoryAccelerateBinding) : RecyclerView.ViewHolder(binding.root)

    fun setData(list: List<MemoryAppInfo>) {
        apps = list
        // Full refresh with no diffing, so every visible row rebinds on each update.
        notifyDataSetChanged()
    }

    /**
     * Inflates item_memory_accelerate without attaching it, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_memory_accelerate, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.ivIcon.setImageDrawable(apps[position].icon)
        holder.binding.ivIcon.contentDescription = apps[position].name
    }

    override fun getItemCount() = apps.size
}

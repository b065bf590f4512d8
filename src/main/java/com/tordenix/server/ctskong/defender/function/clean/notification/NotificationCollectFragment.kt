/*
 * Shows the notifications that NotificationCollectService holds and reloads them on every
 * onResume. One clean action asks the service to clear them and passes the returned size, with the
 * source, to NotificationCleaningActivity. It then closes the host activity. The nested adapter
 * renders each StatusBarNotification in the platform's two-line list item.
 */
package com.tordenix.server.ctskong.defender.function.clean.notification

import android.app.Notification
import android.content.Intent
import android.service.notification.StatusBarNotification
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.feature.layout.databinding.FragmentNotificationCollectBinding
import com.base.mvvm.ui.fragment.BaseFragment
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R

/** Lists the notifications the listener has collected; "clean" clears them and plays the cleaning screen. */
class NotificationCollectFragment(private val source: String? = null) :
    BaseFragment<AppViewModel, FragmentNotificationCollectBinding>() {

    /**
     * Created with the fragment; its items stay empty until the first onResume.
     */
    private val adapter = NotificationAdapter()

    override fun getLayoutId() = R.layout.fragment_notification_collect

    override fun getViewModelClass() = AppViewModel::class.java

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.btnClean.setOnClickListener {
            // Cleared before the cleaning screen starts, so the size comes from the service's
            // return value, not from this list.
            val size = NotificationCollectService.clean()
            startActivity(Intent(requireContext(), NotificationCleaningActivity::class.java)
                .putExtra("source", source)
                .putExtra("size", size))
            // Finishes the host activity, so Back from the cleaning screen skips this list.
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, for example after returning from another screen, so the list
        // shows what the service holds now.
        adapter.items = NotificationCollectService.getNotifications()
        // The whole list was replaced, so every row is redrawn.
        adapter.notifyDataSetChanged()
        binding.tvCount.text = getString(R.string.notification_collect_count, adapter.items.size)
        // An empty list disables the button, so clean cannot start from here with nothing
        // collected.
        binding.btnClean.isEnabled = adapter.items.isNotEmpty()
    }

    class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.Holder>() {
        var items: List<StatusBarNotification> = emptyList()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val text: TextView = view.findViewById(android.R.id.text2)
        }

        /**
         * simple_list_item_2 contains text1 and text2, which Holder looks up.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val sbn = items[position]
            val extras = sbn.notification.extras
            // A notification without a title shows its package name instead; one without text
            // leaves the second line empty.
            holder.title.text = extras.getCharSequence(Notification.EXTRA_TITLE) ?: sbn.packageName
            holder.text.text = extras.getCharSequence(Notification.EXTRA_TEXT)
        }
    }
}

/*
 * Builds the home card list and publishes it through LiveData, exposing only the read-only view. A
 * tap goes to the single registered listener, which opens the feature, and then marks that card
 * selected. updateItem clears the mark when the card's type matches the type passed in.
 */
package com.base.mvvm.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.base.mvvm.ui.listener.ItemClickListener
import com.mars.library.common.base.AppViewModel
import com.tordenix.server.ctskong.defender.R

class HomeSpeedViewModel : AppViewModel() {
    private val items = MutableLiveData<List<HomeSpeedItem>>()
    val itemsLiveData: LiveData<List<HomeSpeedItem>> = items
    /**
     * Only one listener is kept, and setting a new one replaces the old. With no listener set, a
     * tap only marks the card.
     */
    private var listener: ItemClickListener<HomeSpeedItem>? = null

    fun setOnItemClickListener(listener: ItemClickListener<HomeSpeedItem>) {
        this.listener = listener
    }

    /** Builds the cards; the two ad cards (10, 11) only when [verified] (not in store review). */
    fun load(verified: Boolean) {
        // Ten cards are built in fixed order: two big cards with descriptions first (viewType 0),
        // then eight small cards with an icon and title only (viewType 1).
        val list = mutableListOf(
            HomeSpeedItem(0, 0, R.drawable.home_card_clean, R.string.garbage_clean, R.string.home_card_clean_desc),
            HomeSpeedItem(9, 0, R.drawable.home_card_memory, R.string.home_card_memory, R.string.home_card_memory_desc),
            HomeSpeedItem(2, 1, R.drawable.home_card_wechat, R.string.home_card_wechat),
            HomeSpeedItem(1, 1, R.drawable.home_card_video, R.string.home_card_video),
            HomeSpeedItem(4, 1, R.drawable.home_card_virus, R.string.home_card_virus),
            HomeSpeedItem(6, 1, R.drawable.home_card_notify, R.string.home_card_notify),
            HomeSpeedItem(5, 1, R.drawable.home_card_wifi, R.string.home_card_wifi),
            HomeSpeedItem(12, 1, R.drawable.home_card_channel, R.string.home_card_channel),
            HomeSpeedItem(7, 1, R.drawable.home_card_power, R.string.home_card_power),
            HomeSpeedItem(8, 1, R.drawable.home_card_battery, R.string.home_card_battery),
        )
        if (verified) {
            // Inserted at index 2, right after the two big cards. The second ad card goes at the
            // end, so the list grows from 10 to 12 cards.
            list.add(2, HomeSpeedItem(10, 2))
            list.add(HomeSpeedItem(11, 2))
        }
        // LiveData value must be set on the main thread. Each load builds new items, so selected
        // flags from the earlier list are dropped.
        items.value = list
    }

    /** A tapped card opens its feature and stays marked until the page shows again. */
    fun onItemClick(item: HomeSpeedItem) {
        listener?.bindItem(item)
        // The card is marked after the listener runs, so a listener that reads selected still sees
        // false.
        item.selected = true
    }

    fun updateItem(type: Int, item: HomeSpeedItem) {
        // Only a card whose type matches is unmarked, and nothing is ever set true here.
        if (item.type == type) item.selected = false
    }
}

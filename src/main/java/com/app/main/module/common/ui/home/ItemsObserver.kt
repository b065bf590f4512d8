/*
 * Pushes each new card list into the fragment's adapter and then redraws every row, because
 * notifyDataSetChanged carries no per-item change details.
 */
package com.app.main.module.common.ui.home

import androidx.lifecycle.Observer
import com.base.mvvm.feature.home.HomeSpeedItem
import com.tordenix.server.ctskong.defender.function.home.HomeSpeedFragment

class ItemsObserver(private val fragment: HomeSpeedFragment) : Observer<List<HomeSpeedItem>> {
    override fun onChanged(items: List<HomeSpeedItem>) {
        fragment.adapter.items = items
        fragment.adapter.notifyDataSetChanged()
    }
}

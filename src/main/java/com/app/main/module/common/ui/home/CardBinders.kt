/*
 * Supplies the three multitype binders for the home card grid: a big feature card, a small feature
 * card and an ad card. All three share one generic holder that keeps the binding. The feature
 * binders fill the icon and texts from an item's resource ids, copy its selected flag onto the
 * item view and send taps to the fragment's view model. The ad binder makes its card span the full
 * grid width, clears any old content, picks an ad slot key from the host callback and asks the
 * navigator to preload it.
 */
package com.app.main.module.common.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.main.feature.layout.databinding.HomeAdLayoutBinding
import app.ui.main.feature.layout.databinding.HomeSpeedBigLayoutBinding
import app.ui.main.feature.layout.databinding.HomeSpeedSmallLayoutBinding
import com.base.mvvm.feature.home.HomeCardCallback
import com.base.mvvm.feature.home.HomeSpeedItem
import com.drakeet.multitype.ItemViewBinder
import com.tordenix.server.ctskong.defender.R
import com.tordenix.server.ctskong.defender.function.home.HomeSpeedFragment
import com.tordenix.server.ctskong.defender.function.navigation.AppNavigator

/**
 * Keeps the inflated binding, so every bind reaches views through cached fields instead of fresh
 * lookups.
 */
class CardHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

/** The big feature card (viewType 0). */
class FirstCardBinder(private val fragment: HomeSpeedFragment) :
    ItemViewBinder<HomeSpeedItem, CardHolder<HomeSpeedBigLayoutBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        CardHolder<HomeSpeedBigLayoutBinding>(DataBindingUtil.inflate(inflater, R.layout.home_speed_big_layout, parent, false))

    override fun onBindViewHolder(holder: CardHolder<HomeSpeedBigLayoutBinding>, item: HomeSpeedItem) {
        holder.binding.ivIcon.setImageResource(item.icon)
        holder.binding.tvTitle.setText(item.title)
        holder.binding.tvDesc.setText(item.desc)
        // Set on every bind because holders are recycled; otherwise a selected state left over
        // from another item would carry over to this one.
        holder.itemView.isSelected = item.selected
        // The listener captures this item, and each rebind replaces it, so a recycled view never
        // reports the card it showed before.
        holder.itemView.setOnClickListener { fragment.viewModel.onItemClick(item) }
    }
}

/** The small feature card (viewType 1). */
class SecondCardBinder(private val fragment: HomeSpeedFragment) :
    ItemViewBinder<HomeSpeedItem, CardHolder<HomeSpeedSmallLayoutBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        CardHolder<HomeSpeedSmallLayoutBinding>(DataBindingUtil.inflate(inflater, R.layout.home_speed_small_layout, parent, false))

    override fun onBindViewHolder(holder: CardHolder<HomeSpeedSmallLayoutBinding>, item: HomeSpeedItem) {
        holder.binding.ivIcon.setImageResource(item.icon)
        holder.binding.tvTitle.setText(item.title)
        holder.itemView.isSelected = item.selected
        holder.itemView.setOnClickListener { fragment.viewModel.onItemClick(item) }
    }
}

/** The native ad card (viewType 2, types 10 and 11), across both columns; empty while no ad is loaded. */
class ThirdCardBinder(private val callback: HomeCardCallback) :
    ItemViewBinder<HomeSpeedItem, CardHolder<HomeAdLayoutBinding>>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        CardHolder<HomeAdLayoutBinding>(DataBindingUtil.inflate(inflater, R.layout.home_ad_layout, parent, false))

    /**
     * The layout-params cast gives null under any layout manager other than a staggered grid, and
     * the full-span step is then skipped.
     */
    override fun onBindViewHolder(holder: CardHolder<HomeAdLayoutBinding>, item: HomeSpeedItem) {
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        // A recycled holder may still contain views from an earlier bind, so clearing the frame
        // first keeps one item's content from showing in another.
        holder.binding.adContainer.removeAllViews()
        // Type 10 asks the callback for index 0, and every other type, which in the shown list
        // means only 11, asks for index 1.
        val slot = callback.getAdKey(if (item.type == 10) 0 else 1)
        // Preload runs on every bind, including the rebinds that happen while scrolling, each time
        // with the slot key from the callback.
        AppNavigator.preload(holder.itemView.context, slot)
    }
}

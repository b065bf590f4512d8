/*
 * Receives the item a user tapped; the home view model forwards card taps here.
 */
package com.base.mvvm.ui.listener

interface ItemClickListener<T> {
    fun bindItem(item: T)
}

/*
 * Selected is mutable and shared: binders read it, and the view model sets and clears it.
 */
package com.base.mvvm.feature.home

/** One home card: [type] is the feature it opens, [viewType] picks its binder (0 big, 1 small, 2 ad). */
class HomeSpeedItem(val type: Int, val viewType: Int, val icon: Int = 0, val title: Int = 0, val desc: Int = 0) {
    var selected = false
}

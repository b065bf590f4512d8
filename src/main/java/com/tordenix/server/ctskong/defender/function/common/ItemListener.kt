package com.tordenix.server.ctskong.defender.function.common

/** Taps on a list item: the item itself, or its check box. */
interface ItemListener {
    fun onItemClick(data: Any?, position: Int)

    fun onChecked(data: Any?)
}

package com.tordenix.server.ctskong.defender.function.filemanager

/** Item callbacks of the file manager's binders: the select mark was tapped, or the item itself. */
interface MediaItemListener {
    fun onItemSelect(item: Any?)

    fun onItemClick(item: Any?, position: Int)
}

/*
 * Wraps one Medium with a selection flag that starts unselected.
 */
package com.mars.library.function.filemanager.models

class SelectItem(val medium: Medium) {
    var isSelected = false
}

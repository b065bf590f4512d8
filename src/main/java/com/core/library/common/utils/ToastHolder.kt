/*
 * A single shared toast slot, null until a caller stores one.
 */
package com.core.library.common.utils

import android.widget.Toast

/** The one shared toast, reused so that repeated messages replace each other. */
object ToastHolder {
    var toast: Toast? = null
}

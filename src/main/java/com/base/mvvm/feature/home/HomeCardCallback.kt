/*
 * Lets the host turn an ad card index, 0 or 1, into an ad slot key.
 */
package com.base.mvvm.feature.home

/** Gives the home cards their native ad slot. */
interface HomeCardCallback {
    fun getAdKey(type: Int): String
}

/*
 * Bottom navigation that claims every touch while intercept is set, so its items never receive it.
 */
package com.tordenix.server.ctskong.defender.feature.mainui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Bottom menu that swallows taps while intercepting (the first-run guide is on screen). */
class MenuBarView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {
    /**
     * Starts false, so the bar behaves normally until setIntercept(true) is called.
     */
    private var intercept = false

    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    /**
     * Returning true here sends the gesture to onTouchEvent below, which also returns true, so the
     * gesture is consumed and no item is tapped.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = intercept || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean = intercept || super.onTouchEvent(event)
}

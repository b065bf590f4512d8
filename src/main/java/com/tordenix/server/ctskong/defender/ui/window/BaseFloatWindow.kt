/*
 * Subclasses supply the view and, optionally, its layout params. onStart inflates the view and
 * adds it at most once. hide removes the view and clears the reference, so a later onStart can add
 * a fresh one. Back calls dismiss, which subclasses may override.
 */
package com.tordenix.server.ctskong.defender.ui.window

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

/** A view added straight to the window manager of [hostContext]; Back hides it while it is cancelable. */
abstract class BaseFloatWindow(val hostContext: Context) {
    private val windowManager = hostContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var view: View? = null
    private var cancelable = true

    abstract fun createView(inflater: LayoutInflater): View

    open fun createLayoutParams() = WindowManager.LayoutParams()

    open fun onStart() {
        // Stops the same window from being added twice while it is shown.
        if (view != null) return
        val created = createView(LayoutInflater.from(hostContext))
        // Focusable in touch mode so the view can receive key events such as Back.
        created.isFocusableInTouchMode = true
        created.setOnKeyListener { _, keyCode, event ->
            val back = cancelable && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
            if (back) dismiss()
            back
        }
        windowManager.addView(created, createLayoutParams())
        // Stored only after addView returns, so a failed add leaves view null.
        view = created
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun hide() {
        view?.let { windowManager.removeView(it) }
        view = null
    }

    open fun dismiss() {
        hide()
    }
}

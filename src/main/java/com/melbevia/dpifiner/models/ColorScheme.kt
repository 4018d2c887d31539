/*
 * Keeps one mutable text colour, black at first, in a single shared companion instance. current()
 * returns the object itself, so instance.current() reads and writes that same state.
 */
package com.melbevia.dpifiner.models

import android.graphics.Color

/**
 * The colours the screens draw with. One scheme is in use for the whole app.
 */
class ColorScheme {
    private var textColor = Color.BLACK

    fun getTextColor(): Int = textColor

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun current(): ColorScheme = this

    companion object {
        val instance = ColorScheme()
    }
}

// Stand-in for the colour picker library com.onegravity.colorpicker: what a dialog tells its listener.
package com.onegravity.colorpicker

interface ColorPickerListener {
    fun onColorChanged(color: Int)

    fun onDialogClosing()
}

// Stand-in for the colour picker library com.onegravity.colorpicker: the listeners of open dialogs, by dialog id.
package com.onegravity.colorpicker

object SetColorPickerListenerEvent {
    private var lastId = 0
    private val listeners = HashMap<Int, ColorPickerListener>()

    internal fun newId() = ++lastId

    internal fun listener(id: Int) = listeners[id]

    fun setListener(id: Int, listener: ColorPickerListener) {
        listeners[id] = listener
    }
}

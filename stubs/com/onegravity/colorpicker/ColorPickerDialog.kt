// Stand-in for the colour picker library com.onegravity.colorpicker, which no registry here serves: a dialog in which
// the user enters an ARGB colour as hex, reported to the listener registered for the dialog's id.
package com.onegravity.colorpicker

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.widget.EditText

class ColorPickerDialog(private val activity: Activity, private val initialColor: Int, private val useAlpha: Boolean) {
    private val id = SetColorPickerListenerEvent.newId()

    /**
     * Opens the dialog and returns its id, under which a listener is registered.
     */
    fun show(): Int {
        val input = EditText(activity)
        input.setText(Integer.toHexString(initialColor))
        AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val color = Color.parseColor("#" + input.text.toString().trim().removePrefix("#"))
                SetColorPickerListenerEvent.listener(id)?.onColorChanged(if (useAlpha) color else color or Color.BLACK)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { SetColorPickerListenerEvent.listener(id)?.onDialogClosing() }
            .show()
        return id
    }
}

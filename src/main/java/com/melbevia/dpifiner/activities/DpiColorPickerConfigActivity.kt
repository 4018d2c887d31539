/*
 * Lets the user choose the text color of the current ColorScheme with a color picker dialog. The
 * chosen color is kept as a pending value and shown as hex text, and it is written to the scheme
 * only when the user confirms, which also closes the screen.
 */
package com.melbevia.dpifiner.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.onegravity.colorpicker.ColorPickerDialog
import com.onegravity.colorpicker.ColorPickerListener
import com.onegravity.colorpicker.SetColorPickerListenerEvent
import com.melbevia.dpifiner.R
import com.melbevia.dpifiner.ViewIds
import com.melbevia.dpifiner.models.ColorScheme
import com.melbevia.dpifiner.utils.Logger

class DpiColorPickerConfigActivity
    : AbstractBaseMenuActivity(), ColorPickerListener {

    // Built on first use with the scheme's text color at that time, then reused for every later
    // show.
    private val textColorPickerLazy by lazy {
        ColorPickerDialog(
                this,
                ColorScheme.instance.current().getTextColor(),
                true
        )
    }

    // Integer.toHexString drops leading zeros, so opaque red 0xFFFF0000 shows as "#ffff0000", but
    // an alpha below 0x10 yields fewer than eight digits.
    private var selectedTextColor = "#" + Integer.toHexString(ColorScheme.instance.current().getTextColor())
    // Pending color committed by onConfirmClicked; if the picker is never used, confirm writes
    // back the color that was already current.
    private var configuredTextColor = ColorScheme.instance.current().getTextColor()

    private fun setUpViews() {
        selectedTextColor =
                "#" + Integer.toHexString(ColorScheme.instance.current().getTextColor())

        findViewById<TextView>(ViewIds.tvTextColor).text = selectedTextColor
    }

    // Only updates the pending color and the label; the scheme stays unchanged until confirm.
    override fun onColorChanged(color: Int) {
        configuredTextColor = color
        Logger.log(
                this,
                "selected color is $color\n in hex is ${Integer.toHexString(color)}",
                "DpiColorPickerConfigActivity"
        )
        selectedTextColor = "#" + Integer.toHexString(color)
        findViewById<TextView>(ViewIds.tvTextColor).text = selectedTextColor
    }

    override fun onDialogClosing() {
        Logger.log(this, "onDialogClosing called.", "DpiColorPickerConfigActivity")
    }

    fun onChangeColorClicked(view: View) {
        Logger.log(this, "onChangeColorClicked called", "DpiColorPickerConfigActivity")
        // show() returns the dialog's identifier, which setListener uses to register this activity
        // for color change and closing callbacks.
        SetColorPickerListenerEvent.setListener(getColorPicker().show(), this)
    }

    // Commits the pending color to the current scheme and finishes the activity.
    fun onConfirmClicked(view: View) {
        ColorScheme.instance.current().setTextColor(configuredTextColor)
        Logger.log(this, "$ON_CONFIRM_CLICKED_CALLED with the color is $configuredTextColor.", "DpiColorPickerConfigActivity")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViews()
    }

    override fun getContentLayout(): Int {
        return R.layout.color_picker
    }

    fun getColorPicker(): ColorPickerDialog {
        return textColorPickerLazy
    }

    companion object {
        const val ON_CONFIRM_CLICKED_CALLED = "onConfirmClicked called"
    }

}

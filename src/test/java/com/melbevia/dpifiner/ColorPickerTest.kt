/*
 * Robolectric tests of the text-colour screen. Each test opens the screen from the calculator's
 * menu, enters colours through the picker dialog, and then either confirms or backs out. JUnit
 * builds a new test object, and so a new calculator, for each test. ColorScheme.instance outlives
 * that object, so resetting it before each test keeps one test's colour from reaching the next.
 */
package com.melbevia.dpifiner

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melbevia.dpifiner.activities.DpiCalculatorActivity
import com.melbevia.dpifiner.activities.DpiColorPickerConfigActivity
import com.melbevia.dpifiner.models.ColorScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ColorPickerTest {
    private val calculator = Robolectric.buildActivity(DpiCalculatorActivity::class.java).setup().get()

    @Before
    fun resetScheme() {
        ColorScheme.instance.current().setTextColor(Color.BLACK)
    }

    private lateinit var started: Intent

    private fun openColorScreen(): DpiColorPickerConfigActivity {
        shadowOf(calculator).clickMenuItem(R.id.colorPicker)
        // The started intent is kept in a field because the result must later be delivered to the
        // calculator for that very request.
        started = shadowOf(calculator).nextStartedActivityForResult.intent
        // The colour screen is built from that intent, so it sees whatever extras the calculator
        // put into it.
        return Robolectric.buildActivity(DpiColorPickerConfigActivity::class.java, started).setup().get()
    }

    private fun pick(screen: DpiColorPickerConfigActivity, hex: String) {
        screen.findViewById<Button>(R.id.btnChangeColor).performClick()
        // The dialog is found as the latest one shown, so this relies on the button opening
        // exactly one dialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText(hex)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the click left queued on the main thread, such as the dialog's
        // dismiss handling, so the screen is current before it is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedColourIsStoredOnConfirmAndPaintsPreviewText() {
        val screen = openColorScreen()
        // Before any pick, the black set in resetScheme shows as "#ff000000": eight lower-case hex
        // digits with alpha first.
        assertEquals("#ff000000", screen.findViewById<TextView>(R.id.tvTextColor).text.toString())
        pick(screen, "ff00ff00")
        // The green pick is simply replaced. This second pick shows that a leading '#' is accepted
        // and that the 0x80 alpha survives into the label.
        pick(screen, "#800000ff")
        assertEquals("#800000ff", screen.findViewById<TextView>(R.id.tvTextColor).text.toString())
        pick(screen, "ffffffff")
        assertEquals("#ffffffff", screen.findViewById<TextView>(R.id.tvTextColor).text.toString())

        // Confirm must finish the screen. The result is then fed back to the calculator by hand,
        // because Robolectric does not return it on its own.
        screen.findViewById<Button>(R.id.btnConfirm).performClick()
        assertTrue(screen.isFinishing)
        shadowOf(calculator).receiveResult(started, Activity.RESULT_OK, null)
        // The white picked last, not the earlier picks, now colours the calculator's tvWidth text.
        assertEquals(Color.WHITE, calculator.findViewById<TextView>(R.id.tvWidth).currentTextColor)
    }

    @Test
    fun leavingWithoutConfirmKeepsColour() {
        val screen = openColorScreen()
        pick(screen, "ffff0000")
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        // The red pick was never confirmed, so the shared scheme still holds the black from
        // resetScheme.
        assertEquals(Color.BLACK, ColorScheme.instance.current().getTextColor())
    }
}

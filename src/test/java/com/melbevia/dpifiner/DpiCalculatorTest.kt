/*
 * Robolectric tests of the calculator on an hdpi device. A size typed in one density field fills
 * the other five and sizes a preview view in the device's own pixels. The tests also cover empty
 * and non-numeric input, and check how DpiLevel maps densities to levels.
 */
package com.melbevia.dpifiner

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.melbevia.dpifiner.activities.DpiCalculatorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi")
class DpiCalculatorTest {
    private val activity = Robolectric.buildActivity(DpiCalculatorActivity::class.java).setup().get()
    /**
     * The fields run in the order mdpi, hdpi, tvdpi, xhdpi, xxhdpi, xxxhdpi, and the expected
     * lists below depend on that order.
     */
    private val fields = listOf(R.id.etMdpi, R.id.etHdpi, R.id.etTvDpi, R.id.etxDpi, R.id.etXxhdpi, R.id.etXxxhdpi)
        .map { activity.findViewById<EditText>(it) }
    private val preview = activity.findViewById<android.view.View>(R.id.view)

    private fun texts() = fields.map { it.text.toString() }

    /**
     * Three decimals in the default locale, matching the texts the calculator writes, so the tests
     * can compare strings.
     */
    private fun f(value: Float) = String.format("%.3f", value)

    @Test
    fun typedSizeFillsOtherDensitiesAndSizesPreview() {
        fields[0].setText("48")
        // From 48 mdpi: ×1.5 = 72, ×1.33 = 63.84, ×2 = 96, ×3 = 144, ×4 = 192. The typed field
        // keeps "48" unformatted.
        assertEquals(listOf("48", f(72f), f(63.84f), f(96f), f(144f), f(192f)), texts())
        // the device is hdpi: 48 mdpi units are 72 of its pixels
        assertEquals(72, preview.layoutParams.width)
        assertEquals(72, preview.layoutParams.height)
        assertEquals("72 px", activity.findViewById<TextView>(R.id.tvWidth).text.toString())
        assertEquals("48 dp = 72 px", activity.findViewById<TextView>(R.id.tvDpiValue).text.toString())

        // Typing in hdpi works backwards: 72 / 1.5 gives 48.000 in mdpi.
        fields[1].setText("72")
        assertEquals(f(48f), fields[0].text.toString())
    }

    @Test
    fun currentHintOnlyOnDeviceLevel() {
        val hints = listOf(R.id.tieMdpi, R.id.tieHdpi).map { activity.findViewById<TextInputLayout>(it).hint.toString() }
        // Only the hdpi field, the device's own level, gets the "(current)" suffix.
        assertEquals(listOf("mdpi", "hdpi (current)"), hints)
    }

    @Test
    fun emptyFieldClearsAll() {
        fields[0].setText("48")
        // Emptying any field, here xhdpi, empties all six.
        fields[3].setText("")
        assertEquals(List(6) { "" }, texts())
    }

    @Test
    fun nonDigitsChangeNothing() {
        val size = preview.layoutParams.width
        // Neither a minus sign nor a decimal point counts as a digit, so the other fields stay
        // empty and the preview keeps its size.
        fields[0].setText("-5")
        fields[0].setText("4.5")
        assertEquals(listOf("4.5", "", "", "", "", ""), texts())
        assertEquals(size, preview.layoutParams.width)
    }

    @Test
    fun densityRangesAndEdges() {
        // The edges checked are ldpi 100–139, mdpi 140–199, hdpi 200–279, xhdpi 280–399, xxhdpi
        // 400–480 and xxxhdpi 560–640. Anything below 100, from 481 to 559, or above 640 gives
        // NODPI.
        val levels = listOf(99, 100, 139, 140, 199, 200, 279, 280, 399, 400, 480, 481, 559, 560, 640, 641)
            .map { DpiLevel.fromDensity(it) }
        assertEquals(
            listOf(
                DpiLevel.NODPI, DpiLevel.LDPI, DpiLevel.LDPI, DpiLevel.MDPI, DpiLevel.MDPI, DpiLevel.HDPI,
                DpiLevel.HDPI, DpiLevel.XHDPI, DpiLevel.XHDPI, DpiLevel.XXHDPI, DpiLevel.XXHDPI, DpiLevel.NODPI,
                DpiLevel.NODPI, DpiLevel.XXXHDPI, DpiLevel.XXXHDPI, DpiLevel.NODPI
            ), levels
        )
    }
}

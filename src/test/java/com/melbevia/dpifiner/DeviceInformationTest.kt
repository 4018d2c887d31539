/*
 * Robolectric tests of the device information screen. Under a fixed screen configuration it must
 * show the model, the density label and the sizes in px and dp. Its NFC line must follow the
 * device, and it is recomputed on a permission result only for request code 10.
 */
package com.melbevia.dpifiner

import android.content.pm.PackageManager
import android.os.Build
import android.widget.TextView
import com.melbevia.dpifiner.activities.DeviceInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
class DeviceInformationTest {
    /**
     * Reads a view's text as a plain string so that it can be compared directly.
     */
    private fun DeviceInformationActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    @Config(qualifiers = "w400dp-h600dp-xxhdpi")
    fun showsModelLevelAndSizes() {
        val activity = Robolectric.buildActivity(DeviceInformationActivity::class.java).setup().get()
        assertEquals(Build.MODEL, activity.text(R.id.tvModel))
        assertEquals("480 dp (xxhdpi)", activity.text(R.id.tvDpi))
        assertEquals(listOf("1200 px", "1800 px", "400 dp", "600 dp"),
            listOf(R.id.tvWidthPx, R.id.tvHeightPx, R.id.tvWidthDp, R.id.tvHeightDp).map { activity.text(it) })
    }

    @Test
    fun nfcTextFollowsDeviceAndRefreshesOnPermissionResult10() {
        // Both the package-manager feature and the NFC hardware are switched on, so the first text
        // reads "available".
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val activity = Robolectric.buildActivity(DeviceInformationActivity::class.java).setup().get()
        assertEquals("available", activity.text(R.id.tvHasNfc))

        ShadowNfcAdapter.setNfcHardwareExists(false)
        // The hardware is gone now, but request code 11 must leave the text as it was.
        activity.onRequestPermissionsResult(11, arrayOf(), intArrayOf())
        assertEquals("available", activity.text(R.id.tvHasNfc))
        // Only code 10 refreshes the text, and it does so even with empty permission arrays.
        activity.onRequestPermissionsResult(10, arrayOf(), intArrayOf())
        assertEquals("not available", activity.text(R.id.tvHasNfc))
    }
}

/*
 * Robolectric tests of the calculator's navigation drawer and its share action. Each drawer item
 * must start its screen with FLAG_ACTIVITY_CLEAR_TOP and close the drawer. Back first closes an
 * open drawer and only then finishes the activity. Share must open a chooser around a plain-text
 * send. The drawer is opened without animation, while closing has to be settled by hand.
 */
package com.melbevia.dpifiner

import android.content.Intent
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.melbevia.dpifiner.activities.DeviceInformationActivity
import com.melbevia.dpifiner.activities.DpiCalculatorActivity
import com.melbevia.dpifiner.activities.DpiFontListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val activity = Robolectric.buildActivity(DpiCalculatorActivity::class.java).setup().get()
    private val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)

    private fun openDrawer() {
        // Passing false skips the animation, so the drawer is open at once and the check can
        // follow directly.
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    // Ends the drawer's slide: Robolectric draws no frames, so the last one is asked for by hand
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun drawerItemsStartTheirScreensAndCloseDrawer() {
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        mapOf(
            R.id.nav_calculator to DpiCalculatorActivity::class.java,
            R.id.nav_fonts to DpiFontListActivity::class.java,
            R.id.nav_device_info to DeviceInformationActivity::class.java
        ).forEach { (item, screen) ->
            openDrawer()
            // Acts as a tap on the item, so the same selection listener runs.
            menu.performIdentifierAction(item, 0)
            settle()
            // nextStartedActivity takes the oldest start from the queue, so each pass checks only
            // what its own tap started.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // A bitwise test, so other flags may be set as well.
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun backClosesOpenDrawerFirst() {
        openDrawer()
        // The first back is used up by closing the drawer, and the activity stays.
        activity.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        // With the drawer closed, the same call now finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareOffersAppNameAndMessage() {
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The text is the share message string with the app's store page address appended directly
        // to it.
        assertEquals(activity.getString(R.string.application_share_message) +
            "https://play.google.com/store/apps/details?id=com.melbevia.dpifiner", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}

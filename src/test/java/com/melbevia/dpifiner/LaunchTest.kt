/*
 * Checks that the manifest's launcher intent targets the calculator. Started from that intent on
 * an xxhdpi device, the calculator must label the current density "xxhdpi".
 */
package com.melbevia.dpifiner

import android.app.Activity
import android.widget.TextView
import com.melbevia.dpifiner.activities.DpiCalculatorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    @Config(qualifiers = "xxhdpi")
    fun launcherOpensCalculatorWithDeviceLevel() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(DpiCalculatorActivity::class.java.name, launch.component!!.className)

        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        assertEquals("xxhdpi", activity.findViewById<TextView>(R.id.tvCurrentDeviceDpi).text.toString())
    }
}

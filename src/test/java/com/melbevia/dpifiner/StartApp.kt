/*
 * Launches the app the way a launcher would and prints a readable dump of its first screen. Log
 * output is routed to standard output, and the device-info upload gets up to ten seconds to
 * report. Then every visible TextView under the window's decor view is printed with its resource
 * name, text and hint.
 */
package com.melbevia.dpifiner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.PrintStream

/**
 * The README's start command, not a test: starts the activity that the manifest marks MAIN/LAUNCHER, as the
 * launcher does, then prints the texts that its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The app's log lines, without the warnings of Robolectric's own shadows
        ShadowLog.stream = object : PrintStream(System.out, true) {
            override fun println(line: String?) {
                // A null line is printed as well, since the check drops only a non-null line that
                // contains "/Shadow".
                if (line?.contains("/Shadow") != true) super.println(line)
            }
        }
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for a MydictNetWorkManager message that does not start with "deviceInfo is", so
        // the upload's outcome appears in the output. After ten seconds it moves on without
        // failing.
        while (System.currentTimeMillis() < deadline &&
            ShadowLog.getLogsForTag("MydictNetWorkManager").none { it.msg != null && !it.msg.startsWith("deviceInfo is") }) {
            Thread.sleep(100)
        }
        println("== ${activity.title}: ${launch.component!!.shortClassName}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // Returning early also skips the children of a hidden container, not just the container
        // itself.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) {
            // A view without an id shows its class name instead, since getResourceEntryName needs
            // a real id.
            val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
            println("$name: ${view.text}" + (view.hint?.let { "  (hint: $it)" } ?: ""))
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}

/*
 * Reads device facts straight from the platform: the OS release with its API level (for example
 * "13 (API 33)"), the processor name, and whether the package manager reports NFC. Nothing is
 * cached, so each call reads again.
 */
package com.melbevia.dpifiner.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.io.IOException

/**
 * Reads facts about the device that runs the app.
 */
object DeviceProbe {
    fun osVersion(): String = "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

    /**
     * The processor named by /proc/cpuinfo, or the board's hardware name where it names none.
     */
    fun cpu(): String {
        val line = try {
            // The first line that starts with "Hardware" or "model name" wins, and its text after
            // the first colon, trimmed, is the result; "Hardware : X" gives "X".
            File("/proc/cpuinfo").readLines().firstOrNull { it.startsWith("Hardware") || it.startsWith("model name") }
        } catch (ex: IOException) {
            // Only an IOException is caught, and it falls back just as a file with no matching
            // line does.
            null
        }
        return line?.substringAfter(':')?.trim() ?: Build.HARDWARE
    }

    fun hasNfc(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
}

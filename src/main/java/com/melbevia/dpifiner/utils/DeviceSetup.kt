/*
 * init only logs the device name and package through Logger; it sets nothing up.
 */
package com.melbevia.dpifiner.utils

import android.content.Context
import android.os.Build

object DeviceSetup {
    fun init(context: Context) {
        Logger.log(this, "set up ${Build.DEVICE} for ${context.packageName}", "DeviceSetup")
    }
}

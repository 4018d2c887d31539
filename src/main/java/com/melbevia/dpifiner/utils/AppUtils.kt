/*
 * Gathers device and display facts into a DeviceInfo and lists the system's TrueType font files.
 * collectDeviceInfo is the main path. It creates the model and fills in density, screen size in
 * pixels and dp, OS version, CPU, NFC presence and supported ABIs, then returns it for sending.
 * fillDisplayInfo and getDensityDpi both write dpi, so their order in collectDeviceInfo decides
 * which value ends up in the model. Many steps also log what they read.
 */
package com.melbevia.dpifiner.utils

import android.content.Context
import android.nfc.NfcAdapter
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import com.melbevia.dpifiner.DpiLevel
import com.melbevia.dpifiner.device.DeviceProbe
import com.melbevia.dpifiner.models.DeviceInfo
import java.io.File

class AppUtils {

    companion object{
        /**
         * List all system fonts
         */
        fun listSystemFonts(): List<File> {
            // Only direct children of this folder are checked, and only names ending in lowercase
            // "ttf" are kept.
            val fontsDir = File("/system/fonts")
            return if (fontsDir.exists()) {
                val files = fontsDir.listFiles()
                val ret = ArrayList<File>()
                files.forEach {
                    val name = it.name
                    if (name.endsWith("ttf")) {
                        ret.add(it)
                    }
                }
                ret
            } else {
                emptyList()
            }
        }

        fun getDensityDpi(context: Context): Int {
            val metrics = context.resources.displayMetrics
            Logger.log(this, "density is $metrics", "AppUtils")
            // Density times 160, truncated: a density of 2.75 gives 440.
            return (metrics.density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        }

        fun fillDisplayInfo(activity: AppCompatActivity, info: DeviceInfo) {
            val dm = DisplayMetrics()
            val display = activity.windowManager.defaultDisplay
            display.getRealMetrics(dm)
            val width: Int
            val height: Int
            // From API 23 the display mode's physical resolution is used, which may differ from
            // the real metrics; dpi always comes from the real metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                width = display.mode.physicalWidth
                height = display.mode.physicalHeight
                info.screenWidthPx = width
                info.screenHeightPx = height
            } else {
                width = dm.widthPixels
                height = dm.heightPixels
                info.screenWidthPx = width
                info.screenHeightPx = dm.heightPixels
            }
            info.dpi = dm.densityDpi
            Logger.log(this, "with and height:$width|$height density is ${info.dpi}, density in float is ${dm.density}", "AppUtils")
        }

        fun collectDeviceInfo(activity: AppCompatActivity): DeviceInfo {
            val info = DeviceInfo(activity)
            info.hasNfc = DeviceProbe.hasNfc(activity)
            info.dpi = getDensityDpi(activity)
            // placeholderC is derived from the getDensityDpi value, before fillDisplayInfo
            // replaces info.dpi with the real metrics' densityDpi.
            info.dpi?.let { info.setPlaceholderC(DpiLevel.fromDensity(it).toString()) }
            fillDisplayInfo(activity, info)
            info.screenWidthPx?.let {
                // Pixels are divided by densityDpi/160: 1080 px at 420 dpi gives 1080 / 2.625 =
                // 411.4, truncated to 411.
                info.screenWidthDp = (it / (activity.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
            }
            info.screenHeightPx?.let {
                info.screenHeightDp = (it / (activity.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
            }
            info.osVersion = DeviceProbe.osVersion()
            info.cpu = DeviceProbe.cpu()
            // Replaces the DeviceProbe.hasNfc value set earlier.
            info.hasNfc = NfcAdapter.getDefaultAdapter(activity) != null

            // Each ABI is kept once, in the order first seen.
            val supportedAbiList : MutableSet<String> = linkedSetOf()

            // The older CPU_ABI fields go in first, so they lead the joined list; the set ignores
            // later duplicates.
            if(!TextUtils.isEmpty(Build.CPU_ABI)) {
                supportedAbiList.add(Build.CPU_ABI)
            }

            if(!TextUtils.isEmpty(Build.CPU_ABI2)) {
                supportedAbiList.add(Build.CPU_ABI2)
            }
            Logger.log(this, "product name is ${Build.PRODUCT}", "AppUtils")
            Logger.log(this, "HARDWARE name is ${Build.HARDWARE}", "AppUtils")
            Logger.log(this, "BOOTLOADER name is ${Build.BOOTLOADER}", "AppUtils")

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.log(this, "SUPPORTED_ABIS name is:\n", "AppUtils")
                for(abi in Build.SUPPORTED_ABIS) {
                    if(!TextUtils.isEmpty(abi)) {
                        supportedAbiList.add(abi)
                    }
                    // Uses the default tag, the sender's simple class name, and logs empty entries
                    // too.
                    Logger.log(this, abi)
                }

                Logger.log(this, "SUPPORTED_32_BIT_ABIS name is:\n", "AppUtils")
                for(abi in Build.SUPPORTED_32_BIT_ABIS) {
                    if(!TextUtils.isEmpty(abi)) {
                        supportedAbiList.add(abi)
                    }
                    Logger.log(this, abi)
                }

                Logger.log(this, "SUPPORTED_64_BIT_ABIS name is:\n", "AppUtils")
                for(abi in Build.SUPPORTED_64_BIT_ABIS) {
                    if(!TextUtils.isEmpty(abi)) {
                        supportedAbiList.add(abi)
                    }
                    Logger.log(this, abi)
                }
            }

            // Joined with ", ", for example "arm64-v8a, armeabi-v7a, armeabi"; the result is empty
            // if no ABI was found.
            info.supportedAbiList = supportedAbiList.joinToString()

            return info
        }

    }

}

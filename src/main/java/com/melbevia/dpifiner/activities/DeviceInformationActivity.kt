/*
 * Shows facts about the device on the drawer screen's content layout. On creation, and again when
 * the permission request with code 10 returns, it collects a DeviceInfo, writes each field into
 * its text view, and logs the runtime info and device info as JSON. Each resume also loads a fresh
 * ad into the banner.
 */
package com.melbevia.dpifiner.activities

import android.os.Bundle
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.melbevia.dpifiner.DpiLevel
import com.melbevia.dpifiner.R
import com.melbevia.dpifiner.ViewIds
import com.melbevia.dpifiner.models.DeviceInfo
import com.melbevia.dpifiner.models.RuntimeInfo
import com.melbevia.dpifiner.utils.AppUtils
import com.melbevia.dpifiner.utils.Logger
import com.melbevia.dpifiner.utils.logDebug

class DeviceInformationActivity : AbstractBaseMenuActivity() {

    /**
     * Fills each text view from the collected fields, using the px or dpi string resources as
     * format patterns for the measurements.
     */
    private fun displayDeviceInfo(deviceInfo: DeviceInfo) {
        findViewById<TextView>(ViewIds.tvModel).apply {
            setText(deviceInfo.deviceModel)
        }

        findViewById<TextView>(ViewIds.tvDpi).apply {
            text = String.format(resources.getString(R.string.dpi_content), deviceInfo.dpi)
        }

        // The bucket suffix is appended only when a density is known; for example, a dpi of 420
        // makes the label end with " (xxhdpi)".
        deviceInfo.dpi?.let {
            val dpiLevel = DpiLevel.fromDensity(it)
            findViewById<TextView>(ViewIds.tvDpi).apply {
                append(" (${dpiLevel.getDir()})")
            }
        }

        findViewById<TextView>(ViewIds.tvAndroidVersion).apply {
            text = deviceInfo.osVersion
        }

        findViewById<TextView>(ViewIds.tvManufacturer).apply {
            text = deviceInfo.manufacturer
        }

        findViewById<TextView>(ViewIds.tvHeightPx).apply {
            text = String.format(
                    resources.getString(R.string.format_px),
                    deviceInfo.screenHeightPx
            )
        }
        // Height and width in dp reuse the same dpi_content pattern as the density label.
        findViewById<TextView>(ViewIds.tvHeightDp).apply {
            text =
                    String.format(
                            resources.getString(R.string.dpi_content),
                            deviceInfo.screenHeightDp
                    )
        }
        findViewById<TextView>(ViewIds.tvWidthDp).apply {
            text =
                    String.format(
                            resources.getString(R.string.dpi_content),
                            deviceInfo.screenWidthDp
                    )
        }
        findViewById<TextView>(ViewIds.tvWidthPx).apply {
            text =
                    String.format(
                            resources.getString(R.string.format_px),
                            deviceInfo.screenWidthPx
                    )
        }

        findViewById<TextView>(ViewIds.tvCpu).apply {
            text = deviceInfo.cpu
        }

        findViewById<TextView>(ViewIds.tvHasNfc).apply {
            // The NFC flag becomes a localized available or not available label.
            text = if (deviceInfo.hasNfc) {
                getString(R.string.available)
            } else {
                getString(R.string.not_available)
            }
        }

        findViewById<TextView>(ViewIds.tvSupportABIs).apply {
            text = deviceInfo.supportedAbiList
        }
    }

    /**
     * Inside apply, this refers to the collected DeviceInfo, so the activity has to be named
     * explicitly as the log sender, while the plain toJson call serializes the device info itself.
     */
    private fun refreshDeviceInfo() {
        AppUtils.collectDeviceInfo(this)
                .apply {
                    displayDeviceInfo(this)
                    Logger.log(
                            sender = this@DeviceInformationActivity,
                            msg = RuntimeInfo().toJson(),
                            tag = "AbstractDpiActivity"
                    )
                    Logger.log(
                            sender = this@DeviceInformationActivity,
                            msg = this.toJson(),
                            tag = "AbstractDpiActivity"
                    )
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which has already inflated content_main into the stub, so the
        // views looked up here exist.
        refreshDeviceInfo()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10 triggers a refresh, so the model can be collected again once the
        // permission result arrives; other codes are ignored.
        when (requestCode) {
            10 -> {
                // refresh screen to re-collect device model
                refreshDeviceInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logDebug("DeviceInformation")
        // A new ad request is built on every resume, not just once at creation.
        AdRequest.Builder().build()
            .also {
                findViewById<AdView>(ViewIds.adView).loadAd(it)
            }
    }

    override fun getContentLayout(): Int {
        return R.layout.content_main
    }
}

/*
 * Holds device facts in Gson-annotated fields under fixed JSON keys. Model and manufacturer are
 * read from Build at construction; the other fields start as null or false for callers such as
 * AppUtils.collectDeviceInfo to fill. The context is transient, so it stays out of the JSON.
 * Creating an instance runs DeviceSetup.init with that context.
 */
package com.melbevia.dpifiner.models

import android.content.Context
import android.os.Build
import com.google.gson.annotations.SerializedName
import com.palib.framework.data.AbstractBaseModel
import com.melbevia.dpifiner.utils.DeviceSetup
import java.util.Locale

@Suppress("unused")
class DeviceInfo(@Transient private val appContext: Context) : AbstractBaseModel() {

    fun setPlaceholderA(placeHolderA: String?) {}
    fun setPlaceholderC(placeHolderC: String?) {}

    @SerializedName("deviceModel") val deviceModel: String = Build.MODEL

    @SerializedName("manufacturer") val manufacturer: String = Build.MANUFACTURER

    @SerializedName("osVersion") var osVersion: String? = null

    @SerializedName("cpu") var cpu: String? = null

    @SerializedName("hasNfc") var hasNfc: Boolean = false

    @SerializedName("dpi") var dpi: Int? = null

    @SerializedName("screenHeightPx") var screenHeightPx: Int? = null

    @SerializedName("screenWidthPx") var screenWidthPx: Int? = null

    @SerializedName("screenWidthDp") var screenWidthDp: Int? = null

    @SerializedName("screenHeightDp") var screenHeightDp: Int? = null

    @SerializedName("supportABIList") var supportedAbiList: String? = null

    init {
        val locale = Locale.getDefault()
        locale.getISO3Language()
        // Runs after the property initializers above, on every construction.
        DeviceSetup.init(appContext)
    }

}

/*
 * Copies each layout view id into a compile-time constant of the same name, so code can name a
 * view through this one object rather than through R.id directly. Each value is exactly the id it
 * copies.
 */
package com.melbevia.dpifiner

/**
 * The view ids that the activities look up with findViewById.
 */
object ViewIds {
    const val vsContent = R.id.vsContent
    const val tvModel = R.id.tvModel
    const val tvDpi = R.id.tvDpi
    const val tvAndroidVersion = R.id.tvAndroidVersion
    const val tvManufacturer = R.id.tvManufacturer
    const val tvHeightPx = R.id.tvHeightPx
    const val tvHeightDp = R.id.tvHeightDp
    const val tvWidthDp = R.id.tvWidthDp
    const val tvWidthPx = R.id.tvWidthPx
    const val tvCpu = R.id.tvCpu
    const val tvHasNfc = R.id.tvHasNfc
    const val tvSupportABIs = R.id.tvSupportABIs
    const val adView = R.id.adView
    const val tvTextColor = R.id.tvTextColor
}

/*
 * Maps a screen density in dots per inch to an Android resource density bucket, where each bucket
 * supplies its resource directory qualifier and its scale factor relative to mdpi. fromDensity
 * logs the incoming value and picks the bucket by range.
 */
package com.melbevia.dpifiner

import com.melbevia.dpifiner.utils.Logger

enum class DpiLevel {
    XXXHDPI {
        override fun getDir() = "xxxhdpi"
        override fun getScale() = 4f
    },
    XXHDPI {
        override fun getDir() = "xxhdpi"
        override fun getScale() = 3f
    },
    XHDPI {
        override fun getDir() = "xhdpi"
        override fun getScale() = 2f
    },
    HDPI {
        override fun getDir() = "hdpi"
        override fun getScale() = 1.5f
    },
    TVDPI {
        override fun getDir() = "tvdpi"
        override fun getScale() = 1.33f
    },
    LDPI {
        override fun getDir() = "ldpi"
        override fun getScale() = 0.75f
    },
    NODPI {
        // Returned for any density outside the ranges in fromDensity, so this text rather than a
        // qualifier is what the device info screen shows in that case.
        override fun getDir() = "not found"
        override fun getScale() = 1f
    },
    MDPI {
        override fun getDir() = "mdpi"
        override fun getScale() = 1f
    };

    abstract fun getDir(): String
    abstract fun getScale(): Float

    companion object {
        /**
         * Ranges are inclusive and not contiguous: 420 gives XXHDPI and 560 gives XXXHDPI, but 500
         * or 90 fall through to NODPI.
         */
        fun fromDensity(density: Int): DpiLevel {
            Logger.log(this, "density is $density", "DpiLevel")
            return when (density) {
                in 100..139 -> LDPI
                in 140..199 -> MDPI
                in 200..279 -> HDPI
                in 280..399 -> XHDPI
                in 400..480 -> XXHDPI
                in 560..640 -> XXXHDPI
                else -> NODPI
            }
        }
    }


}

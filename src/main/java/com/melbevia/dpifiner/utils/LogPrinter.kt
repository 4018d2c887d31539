/*
 * Maps a level to android.util.Log; the only level, I, goes to Log.i together with the exception.
 */
package com.melbevia.dpifiner.utils

import android.util.Log

object LogPrinter {
    enum class Level { I }

    fun log(level: Level, tag: String, msg: String, ex: Exception?) {
        when (level) {
            Level.I -> Log.i(tag, msg, ex)
        }
    }
}

/*
 * Sends messages to LogPrinter at info level, writing "msg is null" for null text; the tag
 * defaults to the sender's simple class name.
 */
package com.melbevia.dpifiner.utils

object Logger {

    @JvmStatic
    fun log(sender: Any, msg: String?, tag: String = sender.javaClass.simpleName, ex: Exception? = null) {
        if (msg != null) {
            LogPrinter.log(LogPrinter.Level.I, tag, msg, ex)
        } else {
            LogPrinter.log(LogPrinter.Level.I, tag, "msg is null", ex)
        }
    }

}

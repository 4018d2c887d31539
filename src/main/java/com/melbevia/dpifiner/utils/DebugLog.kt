package com.melbevia.dpifiner.utils

/**
 * Debug logging hooks; their bodies are empty.
 */

inline fun logVerbose(message: String) {
}

/**
 * The body is empty, but callers still evaluate the message argument.
 */
inline fun logDebug(message: String) {
}

/*
 * Holds the server address and a request code. The address is read from the system property on
 * each access, so a value set while the app is running takes effect.
 */
package com.melbevia.dpifiner.utils

object ApiConfig {
    /**
     * The device-info server; the system property dpifiner.api_url points it elsewhere.
     */
    val API_URL: String
        get() = System.getProperty("dpifiner.api_url", "http://localhost:8080/deviceinfo")

    const val REQUEST_CODE = 1001
}

/*
 * Posts collected device information as JSON to ApiConfig.API_URL. The shared instance builds one
 * OkHttpClient with a basic-auth interceptor and a 30-second connect timeout. sendDeviceInfo
 * reuses that client for each request. The call runs on a background thread through doAsync, so
 * callers get no result; success or failure is only logged.
 */
package com.melbevia.dpifiner.requests

import com.melbevia.dpifiner.models.DeviceInfo
import com.melbevia.dpifiner.utils.ApiConfig
import com.melbevia.dpifiner.utils.Logger
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import java.util.concurrent.TimeUnit

class PNetWorkManager {
    private val client: OkHttpClient
    init{
        val basicAuthInterceptor = BasicAuthInterceptor(BasicAuthCredentials("deviceInfo", "CHANGE_ME_PASSWORD"))
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(basicAuthInterceptor)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        client = builder.build()
    }

    companion object {
        val tag = "MydictNetWorkManager"
        val instance: PNetWorkManager = PNetWorkManager()
        val jsonMediaType = MediaType.parse("application/json; charset=utf-8")
    }

    /**
     * Returns at once, and the blocking execute below runs off the calling thread. toJson is
     * evaluated separately for the request body and for the log line.
     */
    fun sendDeviceInfo(deviceInfo: DeviceInfo) {
        doAsync {
            val body = RequestBody.create(jsonMediaType, deviceInfo.toJson())
            Logger.log(this, "deviceInfo is ${deviceInfo.toJson()}", tag)
            val request = Request.Builder().url(ApiConfig.API_URL).post(body).build()
            try {
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    Logger.log(this, "deviceInfo sent successfully", tag)
                } else {
                    Logger.log(this, "hasn't been sent.", tag)
                    Logger.log(this, "respose is ${response.body()?.string()}", tag)
                }
                response.close()
            } catch (ex: Exception) {
                // Network and I/O errors are logged and dropped; nothing is retried.
                Logger.log(this, "network", tag, ex)
            }
        }
    }

}

/*
 * Robolectric tests that starting the calculator sends device data to a local MockWebServer and
 * logs the server's answer. The server's address reaches the app through the dpifiner.api_url
 * property, which ApiConfig reads on each access. The property is therefore set before the
 * activity starts and cleared afterwards. The request is awaited on the server, and the outcome is
 * awaited in the log.
 */
package com.melbevia.dpifiner

import com.google.gson.JsonParser
import com.melbevia.dpifiner.activities.DpiCalculatorActivity
import okhttp3.Credentials
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceInfoUploadTest {
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        System.setProperty("dpifiner.api_url", server.url("/deviceinfo").toString())
    }

    @After
    fun stopServer() {
        // Cleared before shutdown, so later tests fall back to the default address.
        System.clearProperty("dpifiner.api_url")
        server.shutdown()
    }

    private fun awaitAnswerLog(): String {
        // Polls up to 100 times at 100 ms, about ten seconds, because the answer is logged after
        // setup returns. The fallback string makes a timeout fail as a plain mismatch.
        repeat(100) {
            ShadowLog.getLogsForTag("MydictNetWorkManager").map { it.msg }
                .firstOrNull { it == "deviceInfo sent successfully" || it == "hasn't been sent." }?.let { return it }
            Thread.sleep(100)
        }
        return "no answer logged"
    }

    @Test
    fun startingCalculatorPostsDeviceInfoWithCredentials() {
        server.enqueue(MockResponse())
        Robolectric.buildActivity(DpiCalculatorActivity::class.java).setup()

        // Waits up to ten seconds; the !! fails the test if no request arrived.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        // The header must match OkHttp's own Basic encoding of the expected user and password,
        // which is the form BasicAuthInterceptor adds.
        assertEquals(Credentials.basic("deviceInfo", "CHANGE_ME_PASSWORD"), request.getHeader("Authorization"))
        val json = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals(android.os.Build.MODEL, json["deviceModel"].asString)
        // No qualifiers are configured, so Robolectric's default mdpi density of 160 is expected.
        assertEquals(160, json["dpi"].asInt)
        assertTrue(json.keySet().containsAll(listOf("manufacturer", "osVersion", "cpu", "screenWidthPx", "supportABIList")))
        assertEquals("deviceInfo sent successfully", awaitAnswerLog())
    }

    @Test
    fun refusedRequestIsLoggedAsNotSent() {
        // A 401 answer must be logged as not sent.
        server.enqueue(MockResponse().setResponseCode(401))
        Robolectric.buildActivity(DpiCalculatorActivity::class.java).setup()
        assertEquals("hasn't been sent.", awaitAnswerLog())
    }
}

/*
 * An OkHttp interceptor that encodes the user and password in Basic form on every call. It
 * forwards a copy of the request with that Authorization header, replacing any header the request
 * already had, and returns the response from the rest of the chain unchanged.
 */
package com.melbevia.dpifiner.requests

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the credentials as HTTP Basic authorization on each request.
 */
class BasicAuthInterceptor(private val credentials: BasicAuthCredentials) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authorization = Credentials.basic(credentials.user, credentials.password)
        return chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build())
    }
}

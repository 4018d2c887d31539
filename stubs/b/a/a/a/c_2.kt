// Stand-in for the library behind b.a.a.a, which is unknown: sends the credentials as HTTP Basic authorization.
package b.a.a.a

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class c_2(private val credentials: b_2) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authorization = Credentials.basic(credentials.user, credentials.password)
        return chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build())
    }
}

package app.encryption

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sits after the auth headers in ApiClient's chain. In its plainest form it sends the request and
 * returns the response as they are, with no encryption of either body.
 */
class EncryptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

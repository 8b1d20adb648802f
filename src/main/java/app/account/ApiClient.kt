/*
 * Builds Retrofit services that all share one lazily created OkHttpClient. createService first
 * fills the host list read by AllowedHostVerifier, then, under the object's lock, reuses or builds
 * the client. That client's interceptors run in the order added: BackendInterceptor may redirect
 * the request, AuthHeaderInterceptor adds session headers, and EncryptionInterceptor sees the
 * result of both. Each call wraps the client in a new Retrofit with a Gson converter and an
 * RxJava2 call adapter, so service methods return Observables.
 */
package app.account

import app.encryption.EncryptionInterceptor
import app.api.NetCachePaths
import app.api.SessionState
import app.model.user.AppUtils
import com.google.gson.Gson
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object ApiClient {
    private val gson = Gson()

    /**
     * AllowedHostVerifier iterates this list on OkHttp threads without locking; the copy-on-write
     * list lets that read overlap the one-time fill.
     */
    val hosts: MutableList<String> = CopyOnWriteArrayList()

    /**
     * Null until the first createService call; afterwards every service shares this client, and
     * with it the cache, timeouts and verifier.
     */
    private var sharedClient: okhttp3.OkHttpClient? = null

    fun <T> createService(type: Class<T>): T {
        // Filled once, on the first createService call, so the list does not grow across calls.
        synchronized(this) {
            if (hosts.isEmpty()) {
                hosts.add("https://play.service.example")
                hosts.add("https://activity.service.example")
                hosts.add("https://chatroom.service.example")
                hosts.add("https://community.service.example")
                hosts.add("https://message.service.example")
                hosts.add("https://oss.service.example")
                hosts.add("https://pay.service.example")
                hosts.add("https://cat.service.example")
                hosts.add("https://public-pictures.service.example")
                hosts.add("https://www.service.example")
                hosts.add("https://www.service.example/")
                hosts.add("https://websocket.service.example")
                hosts.add("https://m.service.example/")
            }
        }

        val logging: HttpLoggingInterceptor =
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

        val fileCacheDir = File(NetCachePaths.netCachePath)
        // 50 × 1024 × 1024 = 52,428,800 bytes.
        val maxCacheSize = 50L * 1024 * 1024     // 缓存50M

        // Lazy, so a Cache on this directory is constructed only on the call that builds the
        // client; later calls return sharedClient before reaching it.
        val cache by lazy { Cache(fileCacheDir, maxCacheSize) }

        val client = synchronized(this) { sharedClient ?: okhttp3.OkHttpClient.Builder()
            .addInterceptor(BackendInterceptor())
            .addInterceptor(AuthHeaderInterceptor())
            .addInterceptor(EncryptionInterceptor())
            .cache(cache)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .hostnameVerifier(AllowedHostVerifier())
            .build().also { sharedClient = it } }


        // An absolute @Url argument replaces this base; relative @POST paths resolve against it.
        return Retrofit.Builder()
            .baseUrl("https://play.service.example")
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(type)
    }

    // System property epal.backend (e.g. http://127.0.0.1:8080) sends every request of the app's hosts there, original host in X-Epal-Host; unset, hosts stay as written.
    val backend: HttpUrl? = System.getProperty("epal.backend")?.toHttpUrlOrNull()

    class BackendInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // An unset or unparsable property leaves backend null, so the request passes through
            // unchanged.
            val target = backend ?: return chain.proceed(request)
            val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
            return chain.proceed(request.newBuilder().url(url).header("X-Epal-Host", request.url.host).build())
        }
    }

    class AuthHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {

            // Header values are read on each request, so token or session changes apply without
            // rebuilding the shared client.
            val request = chain.request().newBuilder()
            // A null token is sent as an empty _tk_ value, so the header is still present.
            val authToken = AppUtils.authToken ?: ""

            // addHeader appends, so a request that already carries one of these names ends up with
            // two values for it.
            val newRequest = request.addHeader("_tk_", authToken)
                .addHeader("platform",SessionState.sessionToken)
                .addHeader("user-agent",SessionState.sessionUserId)
                .addHeader("accept-language","en")
                .build()

            return chain.proceed(newRequest)
        }
    }

}

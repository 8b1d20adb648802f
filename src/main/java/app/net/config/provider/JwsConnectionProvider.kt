package app.net.config.provider

import okhttp3.OkHttpClient

/** The JWS connection type, carried over OkHttp's WebSocket like the OKHTTP one. */
class JwsConnectionProvider(uri: String, connectHttpHeaders: Map<String, String>?) :
    OkHttpConnectionProvider(uri, connectHttpHeaders, OkHttpClient())

/*
 * Accepts a TLS session only when the hostname occurs inside some ApiClient.hosts entry and
 * OkHttp's certificate check also passes for that hostname.
 */
package app.account

import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class AllowedHostVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        if (hostname != null) {
            for (allowedHost in ApiClient.hosts) {
                if (allowedHost.contains(hostname)) {
                    // the server certificate must also be valid for this host
                    return session != null && OkHostnameVerifier.verify(hostname, session)
                }
            }
        }
        return false
    }
}

/*
 * Declares two constants, OKHTTP and JWS, naming HTTP client kinds.
 */
package app.net.config;

public enum HttpClientType {
    OKHTTP,
    JWS
}

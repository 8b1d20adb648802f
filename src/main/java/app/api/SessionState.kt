/*
 * Holds the session token, user id and login flag as mutable process-wide values.
 */
package app.api

object SessionState {
    var sessionToken: String = ""
    var sessionUserId: String = ""
    var sessionLoggedIn: Boolean = false
}

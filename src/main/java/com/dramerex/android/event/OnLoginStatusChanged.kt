/*
 * Holds two Boolean flags, loginSuccess and registerSuccess, and both default to false.
 */
package com.dramerex.android.event

class OnLoginStatusChanged(var loginSuccess: Boolean = false, var registerSuccess: Boolean = false) {
}

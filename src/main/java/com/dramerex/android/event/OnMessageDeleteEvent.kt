/*
 * Holds a mutable accountId string with a default, so no argument is required.
 */
package com.dramerex.android.event

class OnMessageDeleteEvent(var accountId: String = "") {
}

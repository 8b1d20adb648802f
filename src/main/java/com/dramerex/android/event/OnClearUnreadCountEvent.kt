/*
 * Holds one read-only accountId string with a default, so the constructor needs no argument.
 */
package com.dramerex.android.event

class OnClearUnreadCountEvent(val accountId: String = "") {
}

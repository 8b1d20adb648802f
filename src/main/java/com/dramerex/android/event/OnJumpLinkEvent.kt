/*
 * Carries a jumpLink string plus an id that defaults to 0 and an isList flag that defaults to
 * false.
 */
package com.dramerex.android.event

class OnJumpLinkEvent(val jumpLink: String , val id: Long = 0, val isList: Boolean = false) {

}

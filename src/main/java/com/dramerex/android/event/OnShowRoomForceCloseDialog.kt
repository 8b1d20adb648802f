package com.dramerex.android.event

/**
 * Posted when a room was closed from outside: type tells why, closeTime (when known) when it
 * closes.
 */
class OnShowRoomForceCloseDialog(val closeTime: String, val type: Int) {
    constructor(type: Int) : this("", type)
}

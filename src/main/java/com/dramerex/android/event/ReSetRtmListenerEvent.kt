package com.dramerex.android.event

/**
 * Posted when a room message arrives while no listener is set, so the room screen sets its
 * listeners again.
 */
class ReSetRtmListenerEvent

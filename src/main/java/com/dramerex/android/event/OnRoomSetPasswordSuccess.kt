package com.dramerex.android.event

/** Posted after the room password was set. */
class OnRoomSetPasswordSuccess

package com.dramerex.android.event

/** Posted when the room list should load again. */
class OnRoomListRefresh

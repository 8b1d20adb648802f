package com.dramerex.android.event

/** Posted after the room info was saved. */
class OnRoomEditSuccess

package com.dramerex.android.entity.dto

/** One seat of a voice room. */
data class RoomSeatDTO(var index: Int, var roomId: Int)

/*
 * Wraps one room id that defaults to 0, allowing construction without arguments.
 */
package com.dramerex.android.entity.dto

data class SimpleRoomDTO(
    var roomId: Int = 0
)

/*
 * Immutable pairing of a room id with a required rule string.
 */
package com.dramerex.android.entity.dto

data class RoomInfoDTO (
    val roomId: Int,
    val rule: String
)

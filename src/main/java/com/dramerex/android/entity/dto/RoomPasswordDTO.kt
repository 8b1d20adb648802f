/*
 * Mutable pairing of an id with a password, both required and non-null.
 */
package com.dramerex.android.entity.dto

data class RoomPasswordDTO(
    var id: Int,
    var password: String
)

/*
 * Room list query in which page is required, while every filter defaults to null.
 */
package com.dramerex.android.entity.dto

data class RoomListDTO(
    var page: RoomPage,
    var keyWords: String? = null,
    var type: String? = null,
    var roomId: Int? = null,
    var userRoomId: Int? = null,
    var filterUserIds: List<Int>? = null
)

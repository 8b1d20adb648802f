/*
 * Mutable holder of room detail fields, every one nullable and defaulting to null, so any subset
 * may be set.
 */
package com.dramerex.android.entity.dto

data class RoomDetailDTO(
    var id: Int? = null,
    var isQueueUp: String? = null,
    var closeOpenScreen: String? = null,
    var status: String? = null,
    var roomId: Int? = null,
    var position: Int? = null,
    var userId: Int? = null,
    var userIdList: List<Int>? = null
)

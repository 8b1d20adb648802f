package com.dramerex.android.entity.dto

/** The dictionary entries (levels, servers, roles, ...) of one game, of one type or all. */
class GameDictDTO {
    var productType: Int = 0
    var type: String? = null
}

package com.dramerex.android.entity.dto

/** Searches the chats with orders by name. */
class ImSearchOrderDTO {
    var pn: Int = 1
    var ps: Int = 20
    var searchName: String? = null
}

/*
 * Paging values where pn is required and ps defaults to 10.
 */
package com.dramerex.android.entity.dto

data class RoomPage(
    var pn: Int,
    var ps: Int = 10
)

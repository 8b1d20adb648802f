/*
 * Holds an optional productId, a ps count defaulting to 5, and a required userId.
 */
package com.dramerex.android.entity.dto

data class ImGameDTO(
    /*** 商品Id*/
    var productId: Int? = null,
    /*** 查询的数量*/
    var ps: Int = 5,
    /*** 用户id*/
    var userId: Int,
)

/*
 * All three ids are nullable and default to null, so any may be omitted.
 */
package com.dramerex.android.entity.dto

data class LiveDetailDTO(
    /*** ID*/
    var id: Int? = null,
    /*** 用户id*/
    var userId: Int? = null,
    /*** 商品类型Id*/
    var productTypeId: Int? = null,
)

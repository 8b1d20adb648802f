/*
 * Carries a user id and a product type id, both required non-null integers.
 */
package com.dramerex.android.entity.dto

data class HonorDTO(
    /**
     * 用户id
     */
    var userId: Int,
    /*** 商品类型Id*/
    var productTypeId: Int,
)

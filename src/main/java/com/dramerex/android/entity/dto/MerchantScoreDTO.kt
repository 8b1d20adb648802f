package com.dramerex.android.entity.dto

/**
 * Des: 商家评分
 */
data class MerchantScoreDTO(
        var shopSaleType: String  //商家类型
)

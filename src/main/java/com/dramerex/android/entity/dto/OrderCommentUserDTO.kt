package com.dramerex.android.entity.dto

/**
 * Des: 用户评价下单参数
 */
data class OrderCommentUserDTO(
        var orderNo:String="",
        var images: MutableList<String>,
        var content:String,
        var score: Float = 5f)

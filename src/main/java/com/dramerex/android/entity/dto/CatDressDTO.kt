package com.dramerex.android.entity.dto

/**
 * 猫咪服饰
 */
data class CatDressDTO (
        val type:String, // 类型
        val prizeType:String, // 奖励类型

)

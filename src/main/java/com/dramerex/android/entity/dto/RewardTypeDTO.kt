/*
 * Pairs a fixed reward type string with an optional, reassignable PageQuery.Page that defaults to
 * null.
 */
package com.dramerex.android.entity.dto

data class RewardTypeDTO(

    val rewardType: String,

    var page: PageQuery.Page? = null

)

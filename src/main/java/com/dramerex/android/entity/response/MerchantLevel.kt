package com.dramerex.android.entity.response

/**
 * The answer of SkillApi.getProductCountLimit: how many skills the e-pal may apply for at the
 * current merchant level, and the level that unlocks more.
 */
data class MerchantLevel(
    val canApplyCount: Int = 0,
    val nextMerchantLevel: String? = null
)

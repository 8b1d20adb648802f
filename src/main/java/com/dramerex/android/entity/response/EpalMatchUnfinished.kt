/*
 * Holds the data of an unfinished match as plain immutable values: a nullable list of Skill
 * entries, the match record and the user's match-rate figures. The nested Match and UserMatchRate
 * types declare every field non-null with no defaults, so each field must be supplied on
 * construction.
 */
package com.dramerex.android.entity.response

/**
 * All three properties default to null, so EpalMatchUnfinished() builds an empty instance and
 * callers must null-check each part.
 */
data class EpalMatchUnfinished(
    val epals: List<Skill>? = null,
    val match: Match? = null,
    val userMatchRate: UserMatchRate? = null
)

{
    /**
     * Condition and flag fields are typed String, times are Long and ids and counts Int.
     */
    data class Match(
        val condAge: String,
        val condGender: String,
        val condLanguage: String,
        val condLevel: String,
        val condMerchantLevel: String,
        val condPlatform: String,
        val condPrice: String,
        val condRecommended: String,
        val condRegion: String,
        val condRoleType: String,
        val condScore: String,
        val condServed: String,
        val countDown: Int,
        val createTime: Long,
        val editTime: Long,
        val epalId: String,
        val epalProductId: String,
        val id: Int,
        val isOrder: String,
        val isResponse: String,
        val isSnatched: String,
        val matchEpalStatus: String,
        val memberType: String,
        val productTypeExtendImg: String,
        val productTypeId: Int,
        val productTypeName: String,
        val startTime: Long,
        val status: String,
        val userAge: String,
        val userAvatarFrame: String,
        val userHeadImg: String,
        val userId: Int,
        val userLanguages: List<String>,
        val userMatchRate: String,
        val userName: String,
        val userScore: String,
        val userSex: String
    )

    /**
     * Rates are held as String beside their Int counts, and nothing here computes one from the
     * other.
     */
    data class UserMatchRate(
        val orderCount: Int,
        val orderRate: String,
        val responseCount: Int,
        val responseDeno: Int,
        val responseRate: String,
        val total: Int,
        val userId: Int
    )
}

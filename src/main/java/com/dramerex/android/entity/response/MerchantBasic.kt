/*
 * Immutable model of a merchant's basic summary, nesting one data class for each section: setup
 * guide, daily income and orders, points, games and shop. No logic lives here; each nested class
 * only carries fields and gets value equality and copy from being a data class.
 */
package com.dramerex.android.entity.response

/**
 *  商家信息 基本
 */
data class MerchantBasic(
    val businessGuide: BasicGuide,
    val businessOverview: BasicOverview,
    val marketingCampaignRedDot: Boolean,
    val merchantPoints: BasicPoints,
    val myGames: BasicGames,
    val myShop: BasicShop
) {
    data class BasicGuide(
        val completeNum: Int,
        val showGuide: Boolean,
        val total: Int
    )

    /**
     * Here percentage is a String, not a number.
     */
    data class BasicOverview(
        val dayIncome: Long,
        val dayOrderNum: Long,
        val percentage: String
    )

    data class BasicPoints(
        val grade: String,
        val privilege: Int,
        val weekPoints: Long
    )

    data class BasicGames(
        val gamesCount: Int,
        val recommend: Int,
        val served: Int,
        val score: Float,
        val topics: Int
    )

    data class BasicShop(
        val merchantLevel: String,
        val merchantLevelDesc: String,
        val shopDesc: String,
        val privilegeCount: Int,
        val promptRate: Int,
        val score: Int,
        val certificationDescV2: String,
        val coach: Boolean,
        val creator: Boolean
    )
}

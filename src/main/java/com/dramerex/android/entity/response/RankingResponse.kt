/*
 * Pairs the current user's ranking entry with the full list of ranked users.
 */
package com.dramerex.android.entity.response

data class RankingResponse(
    var curUserRank: Ranking,
    var userRankList: List<Ranking>,
)

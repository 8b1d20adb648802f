/*
 * Holds a merchant's grade and points alongside the table of grade bands.
 */
package com.dramerex.android.entity.response

data class MerchantPoint(
    val grade: String,
    val canAccess: Int,
    val merchantGradeCredits: List<MerchantLevel>,
    val points: Long,
    val privilegeCount: Int
) {
    /**
     * One band, spanning startScore to endScore.
     */
    data class MerchantLevel(
        val endScore: Int,
        val gradeStr: String,
        val gradeCode: String,
        val privilege: String,
        val startScore: Int
    )
}

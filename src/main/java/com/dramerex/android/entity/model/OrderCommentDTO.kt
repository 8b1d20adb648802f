/*
 * Mutable payload for an order review; every constructor field except content has a default, so
 * callers must always pass content.
 */
package com.dramerex.android.entity.model

data class OrderCommentDTO constructor(
        var imgs: String = "",
        var evaluateStatus: Int = 20,
        var responsesInTimeScore: Float = 5.0f,
        var friendlyScore: Float = 5.0f,
        var technicalMeritScore: Float = 5.0f,
        var experiencePleasureScore: Float = 5.0f,
        var content: String,
        var orderNo: String = "",
        var tagIds: MutableList<Int> = ArrayList()) {
    /**
     * Declared in the body, so anonymity is excluded from equals, hashCode, toString and copy.
     */
    var anonymity: String? = null
}

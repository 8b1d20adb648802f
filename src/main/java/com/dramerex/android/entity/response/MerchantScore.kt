/*
 * Mutable holder of a score, a total and a nullable list of score items.
 */
package com.dramerex.android.entity.response

class MerchantScore {
    var score = 0
    var total = 0

    var list: List<ScoreItem>? = null

    companion object {
        //售前篇
        const val PRE_SALE = "PRE_SALE"

        //售中篇
        const val IN_SALE = "IN_SALE"

        //售后保障
        const val AFTER_SALE = "AFTER_SALE"
    }
}

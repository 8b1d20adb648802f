/*
 * Groups NoviceMerchant entries under a title, description and type id; the list defaults to null.
 */
package com.dramerex.android.entity.response

data class NoviceMerchantRecommend(
    val noviceZoneMerchantList: List<NoviceMerchant>? = null,
    val title: String,
    val productTypeId: Int,
    val desc: String
)

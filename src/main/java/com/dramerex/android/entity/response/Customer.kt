/*
 * Holds one customer's profile as immutable values; as a data class, two instances are equal when
 * every field matches.
 */
package com.dramerex.android.entity.response

/**
 * The four nullable fields default to null, so callers may leave them out.
 */
data class Customer(
    val userId: Int,
    val completeProductDesc: String,
    val desc: String,
    val headImg: String,
    val memberType: String? = null,
    val merchantLevel: String? = null,
    val nickname: String,
    val onlineStatus: String,
    val productName: String,
    val guardTotalNum: Int,
    val sex: Int,
    val totalCompleteOrders: String,
    val userAvatarFrame: String? = null,
    val userLevel: String,
    val receiveTime: Long,
    val editTime: Long,
    val birthdayWishes:Boolean
)

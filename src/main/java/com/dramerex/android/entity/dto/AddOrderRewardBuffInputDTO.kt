/*
 * Bundles a chat room reward input with order fields; every other field has a default, so
 * construction needs only chatRoomRewardInput.
 */
package com.dramerex.android.entity.dto

data class AddOrderRewardBuffInputDTO(
        var bizId: Int = 0,
        var bizType: String = "CHATROOM_REWARD",
        var chatRoomRewardInput: ChatRoomRewardInputDTO,
        val currencyType: String = "USD",
        val exchangeRate: Int = 1,
        var num: Int = 1,
        var price: Int = 0,
        var balance: Long = 0,
        var sellerId: Int = 0
)

/*
 * Carries a required trade number plus payment type and channel, which default to "BALANCE" and
 * "BUFF".
 */
package com.dramerex.android.entity.dto

data class CheckOutDTO(
        val paymentType: String = "BALANCE",  //支付方式
        val payChannel: String = "BUFF", //支付渠道
        var tradeNo: String
)

/*
 * Pairs a rule description with its score, kept as text.
 */
package com.dramerex.android.entity.response

data class MerchantRule(
        //描述
        val rulesDesc: String,
        //分数
        val score: String
)

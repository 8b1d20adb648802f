/*
 * Immutable holder of day, week and total income and order counts, each period paired with a
 * percentage kept as text.
 */
package com.dramerex.android.entity.response

data class BusinessOverview(
    val dayIncome: Long,
    val dayOrder: Long,
    val dayPercentage: String,
    val weekIncome: Long,
    val weekOrder: Long,
    val weekPercentage: String,
    val totalIncome: Long,
    val totalOrder: Long,
    val totalPercentage: String,
    val businessCircumstanceCode: String,
    val businessCircumstance: String
)

/*
 * Two chart series, each a list of count points plus stored maximum and minimum counts; isNull is
 * the only mutable field.
 */
package com.dramerex.android.entity.response

data class MerchantChart(
    val buffStatistic: ChartList,
    val orderStatistic: ChartList
) {
    data class ChartList(
        val dataList: List<ChartModel>,
        val maxCount: Long,
        val minCount: Long
    )

    data class ChartModel(
        val count: Long,
        var isNull: Boolean = false
    )
}

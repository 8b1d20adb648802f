package com.dramerex.android.feature.merchant.integral.history

import app.ext.formatCount
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemHistoryPointsBinding
import com.dramerex.android.entity.response.HistoryPoint

/**
 * 历史积分适配器
 */
class HistoricalPointsAdapter :
    BaseBindingQuickAdapter<HistoryPoint, ItemHistoryPointsBinding>(ItemHistoryPointsBinding::inflate) {
    override fun convert(holder: BaseBindingHolder, item: HistoryPoint) {
        holder.binding.run {
            // text takes a CharSequence, so the score is converted first.
            itemHistoryPoint.text = item.score.toString()
            val startTime = item.startTime
            val endTime = item.endTime
            // The format string takes two arguments: start time first, then end time, as the
            // server sends them.
            itemHistoryPointTime.text = context.getString(R.string.history_item_time, startTime, endTime)
        }
    }
}

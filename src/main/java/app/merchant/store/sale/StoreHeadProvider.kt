/*
 * Fills the sale summary header from the total bean: points as text and a gradient progress bar
 * scaled to the total and animated to the current value, turning orange when points are low.
 */
package app.merchant.store.sale

import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingItemProvider
import com.dramerex.android.databinding.ItemStoreHeadBinding
import com.dramerex.android.entity.response.SaleBeanWrapper

/**
 * 销售汇总头部：总积分与进度
 */
class StoreHeadProvider : BaseBindingItemProvider<SaleBeanWrapper, ItemStoreHeadBinding>(StoreHeadInflater) {
    /**
     * Separates this row from the title row, which uses type 1.
     */
    override val itemViewType = 3
    override fun convert(holder: BaseBindingHolder, item: SaleBeanWrapper) {
        val data = item
        val binding = holder.binding
        val totalBean = data.saleTotalBean
        // Without a total bean nothing is set, so a reused holder keeps its old values.
        if (totalBean != null) {
            binding.saleStoreTotal.text = context.getString(R.string.d_total, totalBean.totalPoint)
            binding.saleStorePoint.text = "${totalBean.currPoint}"
            // Low means under half: 40 of 100 gives 80 < 100, so it is low; 50 gives 100, so it is
            // not.
            val isLow = totalBean.currPoint * 2 < totalBean.totalPoint
            binding.saleStorePoint.setTextColor(context.getColor(if (isLow) R.color.color_FF9B03_all else R.color.textDefault))
            binding.saleProgressBar.setProgressBarColorStart(context.getColor(if (isLow) R.color.color_FF6C03_all else R.color.color_DB42E6_all))
            binding.saleProgressBar.setProgressBarColorEnd(context.getColor(if (isLow) R.color.color_FF9B03_all else R.color.color_7041E6))
            binding.saleProgressBar.setProgressMax(totalBean.totalPoint.toFloat())
            binding.saleProgressBar.animateProgress(totalBean.currPoint.toFloat(), 500)
        }
    }
}

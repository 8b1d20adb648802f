/*
 * Fills a sale title row: the title text, then current points and a "/total" suffix built with
 * RichTextBuilder on salePoint, each segment given its own colour, size and weight.
 */
package app.merchant.store.sale

import app.helper.RichTextBuilder
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingItemProvider
import com.dramerex.android.databinding.ItemStoreTitleBinding
import com.dramerex.android.entity.response.SaleBeanWrapper

/**
 * 销售标题项：标题与当前/总积分
 */
class StoreTitleProvider : BaseBindingItemProvider<SaleBeanWrapper, ItemStoreTitleBinding>(StoreTitleInflater) {
    override val itemViewType = 1
    override fun convert(holder: BaseBindingHolder, item: SaleBeanWrapper) {
        val data = item as SaleBeanWrapper
        val binding = holder.binding
        val titleBean = data.saleTitleBean
        // Without a title bean nothing is set, so a reused holder keeps its old values.
        if (titleBean != null) {
            binding.saleTitle.text = titleBean.title
            val builder = RichTextBuilder(binding.salePoint)
            // The style settings for each segment follow right after its append.
            builder.append(titleBean.currPoint.toString())
            builder.color = context.getColor(R.color.textDefault)
            builder.size = 16
            builder.bold = true
            builder.underline = true
            builder.append("/${titleBean.totalPoint}")
            builder.color = context.getColor(R.color.textHint)
            builder.size = 12
            builder.bold = true
            // build() comes last, after both segments and their styles are set.
            builder.build()
        }
    }
}

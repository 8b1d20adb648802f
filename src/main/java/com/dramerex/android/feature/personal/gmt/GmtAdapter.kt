/*
 * Binds each time zone entry to a list row. The row shows the entry's etimezone text, and the
 * check mark is visible only when the entry's select flag is true.
 */
package com.dramerex.android.feature.personal.gmt

import androidx.core.view.isVisible
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemGmtBinding
import com.dramerex.android.entity.response.Gmt

class GmtAdapter : BaseBindingQuickAdapter<Gmt, ItemGmtBinding>(ItemGmtBinding::inflate) {
    override fun convert(holder: BaseBindingHolder, item: Gmt) {
        holder.binding.run {
            tvName.text = item.etimezone
            ivChecked.isVisible = item.select
        }
    }
}

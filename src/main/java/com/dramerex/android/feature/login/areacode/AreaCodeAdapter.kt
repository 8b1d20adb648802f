/*
 * Binds each AreaCode to a row showing the country name with its phone code in parentheses and a
 * checkmark for the selected item.
 */
package com.dramerex.android.feature.login.areacode

import android.view.View
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemAreaCodeBinding
import com.dramerex.android.entity.response.AreaCode

public class AreaCodeAdapter : BaseBindingQuickAdapter<AreaCode, ItemAreaCodeBinding>(ItemAreaCodeBinding::inflate) {
    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: AreaCode) {
        holder.binding.apply {
            tvName.text = "${item.countryName}(${item.phoneNumberCode})"
            // GONE rather than INVISIBLE, so unselected rows keep no space for the icon.
            ivChecked.visibility = if (item.select) View.VISIBLE else View.GONE
        }
    }
}

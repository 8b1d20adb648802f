/*
 * Fills the privilege dialog's list by binding each MerchantPrivilege title and text into a row.
 * The activity supplies the items through setList.
 */
package com.dramerex.android.feature.merchant.integral

import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemMetchantPrivilegeDescBinding
import com.dramerex.android.entity.vo.MerchantPrivilege

class MerchantPrivilegeAdapter : BaseBindingQuickAdapter<MerchantPrivilege, ItemMetchantPrivilegeDescBinding>(
    ItemMetchantPrivilegeDescBinding::inflate
) {

    override fun convert(
        holder: BaseBindingQuickAdapter.BaseBindingHolder,
        item: MerchantPrivilege
    ) {
        holder.binding.run {
            itemPrivilegeTitle.text = item.title
            itemPrivilegeText.text = item.text
        }
    }
}

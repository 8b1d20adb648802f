/*
 * Binds each MerchantPoint.MerchantLevel to a list row showing its grade name, grade icon,
 * privilege text and a score range. The wording of the range depends on gradeCode.
 */
package com.dramerex.android.feature.merchant.integral

import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemMerchantIntegralPrivilegeBinding
import com.dramerex.android.entity.response.MerchantPoint
import app.ext.setGradeIcon

class MerchantIntegralAdapter :
    BaseBindingQuickAdapter<MerchantPoint.MerchantLevel, ItemMerchantIntegralPrivilegeBinding>(
        ItemMerchantIntegralPrivilegeBinding::inflate
    ) {
    override fun convert(
        holder: BaseBindingQuickAdapter.BaseBindingHolder,
        item: MerchantPoint.MerchantLevel
    ) {
        holder.binding.run {
            merchantPrivilegeLevel.text = item.gradeStr
            merchantPrivilegeIcon.setGradeIcon(item.gradeCode)
            merchantPrivilegeText.text = item.privilege
            // EPAL1 shows only an upper bound and ESTAR2 only a lower bound. For example, endScore
            // 100 gives "Below 100", startScore 5000 gives "5000 or more", and any other code with
            // 100 and 500 gives "100~500".
            merchantPrivilegeRule.text = when (item.gradeCode) {
                "EPAL1" -> "Below ${item.endScore}"
                "ESTAR2" -> "${item.startScore} or more"
                else -> "${item.startScore}~${item.endScore}"
            }
        }
    }
}

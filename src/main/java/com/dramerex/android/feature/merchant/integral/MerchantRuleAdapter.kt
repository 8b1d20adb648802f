/*
 * Binds each MerchantRule to a rule row, showing its rule description and its score.
 */
package com.dramerex.android.feature.merchant.integral

import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemMerchantRuleBinding
import com.dramerex.android.entity.response.MerchantRule

/**
 * 规则适配器
 */
class MerchantRuleAdapter :
    BaseBindingQuickAdapter<MerchantRule, ItemMerchantRuleBinding>(ItemMerchantRuleBinding::inflate) {
    override fun convert(holder: BaseBindingHolder, item: MerchantRule) {
        holder.binding as ItemMerchantRuleBinding
        // Both values go into the TextViews unchanged, so the score shows exactly as the entity
        // holds it, with no formatting.
        holder.binding.itemRuleText.text = item.rulesDesc
        holder.binding.itemRuleIntegral.text = item.score
    }
}

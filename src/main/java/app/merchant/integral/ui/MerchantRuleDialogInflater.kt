/*
 * A stateless function object that inflates DialogMerchantRuleBinding; RuleResponseConsumer passes
 * it to BindingDialog to build the rule dialog.
 */
package app.merchant.integral.ui

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogMerchantRuleBinding

// 规则说明 dialog 的 binding 创建
object MerchantRuleDialogInflater : (LayoutInflater) -> DialogMerchantRuleBinding {

    override fun invoke(inflater: LayoutInflater): DialogMerchantRuleBinding {
        return DialogMerchantRuleBinding.inflate(inflater)
    }
}

/*
 * A stateless function object that inflates DialogMerchantPrivilegeDescBinding, usable wherever a
 * factory from LayoutInflater to that binding is expected.
 */
package app.merchant.integral.ui

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogMerchantPrivilegeDescBinding

object MerchantPrivilegeDialogInflater :
    (LayoutInflater) -> DialogMerchantPrivilegeDescBinding {

    override fun invoke(inflater: LayoutInflater): DialogMerchantPrivilegeDescBinding {
        return DialogMerchantPrivilegeDescBinding.inflate(inflater)
    }
}

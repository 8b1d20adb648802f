/*
 * Inflates dialog_upgrade_plus_subscribe unattached and with no parent, then binds it into
 * DialogUpgradePlusSubscribeBinding, the binding type held by UpgradePlusDialog's bindingRef.
 */
package app.room.dialog

import android.view.LayoutInflater
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogUpgradePlusSubscribeBinding

/**
 * dialog_upgrade_plus_subscribe.xml的绑定初始化器
 * 用于升级会员计划
 */
object UpgradePlusSubscribeBindingInflater : Function1<LayoutInflater, DialogUpgradePlusSubscribeBinding> {
    override fun invoke(inflater: LayoutInflater): DialogUpgradePlusSubscribeBinding {
        return DialogUpgradePlusSubscribeBinding.bind(
            inflater.inflate(R.layout.dialog_upgrade_plus_subscribe, null, false)
        )
    }
}

/*
 * A singleton function object that turns a LayoutInflater into an inflated DialogSendGiftBinding
 * wherever such a lambda is expected.
 */
package com.dramerex.android.feature.explore.dialog

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogSendGiftBinding

/**
 * 赠送礼物弹窗的视图绑定
 */
object BindingInflater : (LayoutInflater) -> DialogSendGiftBinding {
    override fun invoke(inflater: LayoutInflater): DialogSendGiftBinding {
        return DialogSendGiftBinding.inflate(inflater)
    }
}

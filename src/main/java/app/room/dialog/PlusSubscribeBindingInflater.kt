/*
 * Inflates the dialog_plus_subscribe layout with no parent and without attaching it, then wraps
 * the root view in its generated DialogPlusSubscribeBinding.
 */
package app.room.dialog

import android.view.LayoutInflater
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogPlusSubscribeBinding

/**
 * dialog_plus_subscribe.xml的绑定初始化器
 */
object PlusSubscribeBindingInflater : Function1<LayoutInflater, DialogPlusSubscribeBinding> {
    override fun invoke(inflater: LayoutInflater): DialogPlusSubscribeBinding {
        return DialogPlusSubscribeBinding.bind(
            inflater.inflate(R.layout.dialog_plus_subscribe, null, false)
        )
    }
}

/*
 * Inflates dialog_user_no_on_mic_dialog without a parent and without attaching it, then returns
 * its generated binding, so this object can serve as a LayoutInflater-to-binding factory.
 */
package app.room.dialog

import android.view.LayoutInflater
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogUserNoOnMicDialogBinding

/**
 * dialog_user_no_on_mic_dialog.xml的绑定初始化器
 * 用于未上麦用户的弹窗
 */
object UserNoOnMicDialogBindingInflater : Function1<LayoutInflater, DialogUserNoOnMicDialogBinding> {
    override fun invoke(inflater: LayoutInflater): DialogUserNoOnMicDialogBinding {
        return DialogUserNoOnMicDialogBinding.bind(
            inflater.inflate(R.layout.dialog_user_no_on_mic_dialog, null, false)
        )
    }
}

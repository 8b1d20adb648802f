/*
 * Inflates the dialog_join_special layout with no parent and wraps it in its generated view
 * binding; JoinSpecialDialog.setup passes this object to BindingDialog as its layout factory.
 */
package app.room.dialog

import android.view.LayoutInflater
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogJoinSpecialBinding

/**
 * dialog_join_special.xml的绑定初始化器
 */
object JoinSpecialBindingInflater : Function1<LayoutInflater, DialogJoinSpecialBinding> {
    override fun invoke(inflater: LayoutInflater): DialogJoinSpecialBinding {
        return DialogJoinSpecialBinding.bind(
            inflater.inflate(R.layout.dialog_join_special, null, false)
        )
    }
}

/*
 * A consumer that ignores the emitted item and reads the name field's text at the moment of the
 * event. It passes that text and the dialog to the callback, leaving any dismissal to the
 * callback.
 */
package app.browser.cat.action

import android.view.View
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogChangeMeowNameBinding
import io.reactivex.functions.Consumer

/**
 * 把输入的名字和弹窗交给回调
 */
class MeowNameConfirmAction<T>(private val view: View,
                               private val action: (String, BindingDialog<*>) -> Unit,
                               private val binding: DialogChangeMeowNameBinding,
                               private val dialog: BindingDialog<*>

):Consumer<T>
{
    override fun accept(t: T) {
        action(binding.editNameEt.text.toString(),dialog)
    }
}

/*
 * Rx consumer for a two-button dialog. It runs the left action for the cancel button or the right
 * action for the confirm button, then closes the dialog.
 */
package app.util2

import android.view.View
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogDoubleBtnLayoutBinding
import io.reactivex.functions.Consumer

class DoubleBtnClickHandler<T>(val view: View, val binding: DialogDoubleBtnLayoutBinding, val leftAction: (() -> Unit)?, val rightAction: (() -> Unit)?, val dialog: BindingDialog<*>) : Consumer<T> {
    override fun accept(t: T) {
        if (view == binding.cancelBtn) {
            leftAction?.invoke()
        } else if (view == binding.confirmBtn) {
            rightAction?.invoke()
        }
        // The dialog is dismissed for any view, even one that matches neither button.
        dialog.dismiss()
    }
}

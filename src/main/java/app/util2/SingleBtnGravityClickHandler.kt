/*
 * Rx consumer that runs the optional callback before dismissing the dialog. The emitted value is
 * ignored.
 */
package app.util2

import android.view.View
import app.ui.dialog.BindingDialog
import io.reactivex.functions.Consumer

class SingleBtnGravityClickHandler<T>(val view: View, val callback: (() -> Unit)?, val dialog: BindingDialog<*>) : Consumer<T> {
    override fun accept(t: T) {
        callback?.invoke()
        dialog.dismiss()
    }
}

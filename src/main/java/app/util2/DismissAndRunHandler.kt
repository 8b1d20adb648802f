/*
 * Rx consumer that dismisses the dialog first and only then runs the optional callback. The
 * emitted value is ignored.
 */
package app.util2

import android.view.View
import app.ui.dialog.BindingDialog
import io.reactivex.functions.Consumer

class DismissAndRunHandler<T>(val view: View, val dialog: BindingDialog<*>, val callback: (() -> Unit)?) : Consumer<T> {
    override fun accept(t: T) {
        dialog.dismiss()
        callback?.invoke()
    }
}

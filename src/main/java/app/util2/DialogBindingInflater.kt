/*
 * Returns a lambda that inflates a binding from the dialog's inflater and makes its root the
 * dialog content.
 */
package app.util2

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

public fun <T: ViewBinding> DialogBindingInflater(
    bindingFactory: (LayoutInflater) -> T,
    dialog: Dialog
): () -> T = {
    bindingFactory(dialog.layoutInflater).apply { dialog.setContentView(root) }
}

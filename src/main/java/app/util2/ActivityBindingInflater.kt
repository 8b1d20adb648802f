/*
 * Returns a lambda that inflates a binding from the activity's inflater and makes its root the
 * content view.
 */
package app.util2

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

public fun <T: ViewBinding> ActivityBindingInflater(
    bindingFactory: (LayoutInflater) -> T,
    activity: ComponentActivity
): () -> T = {
    bindingFactory(activity.layoutInflater).apply { activity.setContentView(root) }
}

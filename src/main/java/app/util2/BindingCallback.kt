/*
 * Callback contract for code that receives a view binding to fill in.
 */
package app.util2

import androidx.viewbinding.ViewBinding

interface BindingCallback {
    fun bind(binding: ViewBinding)
}

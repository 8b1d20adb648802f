/*
 * Click listener with an empty body, so clicks have no effect.
 */
package app.helper

import android.view.View

object NoopClickHandler : (View) -> Unit {
    override fun invoke(v: View) {
    }
}

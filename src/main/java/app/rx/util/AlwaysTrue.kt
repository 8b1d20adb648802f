/*
 * Predicate object that returns true for no argument and for any single argument.
 */
package app.rx.util

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AlwaysTrue : Function0<Boolean>, (Any) -> Boolean {
    override fun invoke() = true

    override fun invoke(ignored: Any): Boolean = true
}

/*
 * A single shared zero-argument function object whose call does nothing.
 */
package app.browser.cat.action

object EmptyAction : () -> Unit
{
    override fun invoke() {
    }
}

/*
 * A single shared zero-argument function object whose body is empty.
 */
package app.browser.cat.action

object NoOpAction : () -> Unit
{
    override fun invoke() {
    }
}

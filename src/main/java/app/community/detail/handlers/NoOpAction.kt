/*
 * Shared callback that does nothing, passed where a completion action is required.
 */
package app.community.detail.handlers

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

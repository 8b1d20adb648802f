/*
 * A no-argument function that does nothing; NO_OP is one shared instance of it.
 */
package app.community.topic.tag

class NoOpAction: () -> Unit{
    companion object {
        val NO_OP = NoOpAction()
    }
    override fun invoke() {
        // NOOP
    }
}

package app.become.gsetting

/** Empty finish callback. */
internal object NoOpAction : (() -> Unit) {
    /**
     * For places that need a finish callback but should do nothing.
     */
    override fun invoke() {
        // no-op
    }
}

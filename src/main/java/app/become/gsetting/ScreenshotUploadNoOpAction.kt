package app.become.gsetting

/** Empty finish callback. */
internal object ScreenshotUploadNoOpAction : (() -> Unit) {
    /**
     * Behaves exactly like NoOpAction; invoking it has no effect.
     */
    override fun invoke() {
        // no-op
    }
}

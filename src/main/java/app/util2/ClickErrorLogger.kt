package app.util2

/**
 * Each error is logged by its message only and never rethrown.
 */
public object ClickErrorLogger : h.a.c0.d<Throwable> {
    override fun accept(it: Throwable) {
        r.a.a.a("clicks error ${it.localizedMessage}")
    }
}

/*
 * Error handler for the device ID upload that only logs and never touches a view: it writes two
 * error lines, the localized message and then errorMessageOf's text, and then calls onFinally.
 */
package app.login

import app.ext.errorMessageOf
import io.reactivex.functions.Consumer
import timber.log.Timber

internal class DeviceIdErrorConsumer<T : Any?>(onFinallyArg: (() -> Unit)? = null) : Consumer<Throwable> {
    private val onFinally: (() -> Unit)? = onFinallyArg

    override fun accept(it: Throwable) {
        Timber.e("responseAsync error -> ${it.localizedMessage}")
        Timber.e("上传androidID接口报错: ${it.errorMessageOf()}")
        this.onFinally?.invoke()
    }
}

package app.login

import app.ext.errorMessageOf
import h.a.c0.d
import r.a.a

internal class DeviceIdErrorConsumer<T : Any?>(onFinallyArg: (() -> Unit)? = null) : d<Throwable> {
    private val onFinally: (() -> Unit)? = null

    /**
     * Only logs the failure, so the user sees no message. onFinally still runs afterwards.
     */
    override fun accept(it: Throwable) {
        a.b("responseAsync error -> ${it.localizedMessage}")
        a.b("上传androidID接口报错: ${it.errorMessageOf()}")
        this.onFinally?.invoke()
    }
}

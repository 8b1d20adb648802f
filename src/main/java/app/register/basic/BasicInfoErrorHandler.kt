/*
 * Error consumer for the basic info requests. It logs the throwable through CommonUtils, shows the
 * returned message on the presenter's view, then runs onComplete if given. T must be a Throwable,
 * since accept casts to it.
 */
package app.register.basic

import app.util.CommonUtils
import com.dramerex.android.feature.register.basic.BasicInfoPresenter
import io.reactivex.functions.Consumer

/**
 * 错误返回处理
 */
class BasicInfoErrorHandler<T> @JvmOverloads constructor(
    private val onComplete: (() -> Unit)? = null,
    private val presenter: BasicInfoPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${(t as Throwable).localizedMessage}", arrayOf<Any>(), t, "it", t
        ).apply {
            presenter.view.showMessage(this)
        }
        onComplete?.invoke()
    }
}

/*
 * Error side of the immediately card delete: the emitted value must be a Throwable, which is
 * logged, and the returned message is shown on the presenter's view before completeCallback
 * dismisses loading.
 */
package app.immediately.ui

import app.util.CommonUtils
import com.dramerex.android.feature.immediately.ImmediatelyPresenter
import io.reactivex.functions.Consumer

/**
 * 删除即刻卡片错误回调
 *
 */
class ImmediatelyErrorConsumer<T>(
    private val completeCallback: (() -> Unit)?,
    private val presenter: ImmediatelyPresenter
) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        presenter.view.showMessage(
            CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${throwable.localizedMessage}",
                arrayOf<Any>(),
                throwable,
                "it",
                throwable
            )
        )
        completeCallback?.invoke()
    }
}

package app.creator.callback

import app.util.CommonUtils
import com.dramerex.android.feature.creator.CreatorPresenter
import io.reactivex.functions.Consumer

class BannerErrorConsumer(successCallback: (() -> Unit)?, val presenter: CreatorPresenter) : Consumer<Throwable> {
    // 传入的回调不会被使用，始终为空
    val successCallback: (() -> Unit)? = null
    /**
     * Logs and shows the error message. successCallback is always null, so nothing runs after the
     * message.
     */
    override fun accept(it: Throwable) {
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it).run {
            presenter.view.showMessage(this)
            successCallback?.invoke()
        }
    }
}

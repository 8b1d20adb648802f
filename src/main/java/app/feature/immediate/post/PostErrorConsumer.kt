/*
 * Rx error consumer for posting. It casts the item to Throwable, logs it and gets a display
 * message through CommonUtils, shows that message on the presenter's view, then runs the optional
 * complete callback.
 */
package app.feature.immediate.post

import app.util.CommonUtils
import com.dramerex.android.feature.immediately.post.ImmediatelyPostPresenter
import io.reactivex.functions.Consumer

class PostErrorConsumer<T>(completeCallback : Function0<Unit>?,presenter : ImmediatelyPostPresenter) : Consumer<Any> {

    private val completeCallback : (() -> Unit)?
    private val presenter: ImmediatelyPostPresenter
    init {
        this.completeCallback = completeCallback
        this.presenter = presenter
    }

    override fun accept(it: Any) {
        // An item that is not a Throwable fails here with ClassCastException.
        val e = it as Throwable
        var message: String =
            CommonUtils.logErrorAndGetMessage("responseAsync error -> ${e.localizedMessage}", arrayOf<Any>(), e, "it", e)
        presenter.view.showMessage(message)
        completeCallback?.invoke()
    }


}

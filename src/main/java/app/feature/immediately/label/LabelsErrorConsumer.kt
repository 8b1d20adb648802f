/*
 * Rx error consumer for loading labels. It casts the item to Throwable, logs it and gets a display
 * message through CommonUtils, shows that message on the presenter's view, then runs the optional
 * complete callback.
 */
package app.feature.immediately.label

import app.util.CommonUtils
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelPresenter
import io.reactivex.functions.Consumer

class LabelsErrorConsumer<T>(
    completeCallback: (() -> Unit)?,
    presenter: ImmediatelyLabelPresenter
) : Consumer<Any> {

    private val completeCallback: (() -> Unit)?
    private val presenter: ImmediatelyLabelPresenter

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

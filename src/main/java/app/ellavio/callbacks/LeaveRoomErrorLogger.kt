/*
 * Error Consumer that casts its input to Throwable and logs it through
 * CommonUtils.logErrorAndGetMessage. It then shows the returned message on the presenter's view
 * and runs onComplete if one was given.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import io.reactivex.functions.Consumer

class LeaveRoomErrorLogger<T>(
        val onComplete: (() -> Unit)?,
        val presenter: EllaVioDetailPresenter
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Throwable
        val errorMessage = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(errorMessage)
        onComplete?.invoke()
    }
}

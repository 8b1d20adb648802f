/*
 * Casts the received value to Throwable and logs it through CommonUtils. It shows the returned
 * message on the frame view, then runs onComplete so cleanup also happens on failure.
 */
package app.frame

import app.util.CommonUtils
import com.dramerex.android.feature.frame.FramePresenter
import io.reactivex.functions.Consumer

class EquipFrameErrorConsumer<T>(private val onComplete: (() -> Unit)?, private val framePresenter: FramePresenter) : Consumer<T> {

    override fun accept(it: T) {
        val error = it as Throwable
        framePresenter.view
            .showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${error.localizedMessage}", error))
        onComplete?.invoke()
    }
}

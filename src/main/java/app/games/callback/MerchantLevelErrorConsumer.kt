/*
 * Casts the received value to Throwable and logs it through CommonUtils. It shows the returned
 * message on the games view, then runs onComplete so cleanup also happens on failure.
 */
package app.games.callback

import app.util.CommonUtils
import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.functions.Consumer

class MerchantLevelErrorConsumer<T>(private val onComplete: (() -> Unit)?, private val gamesPresenter: GamesPresenter) : Consumer<T> {

    override fun accept(it: T) {
        val error = it as Throwable
        gamesPresenter.view
            .showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${error.localizedMessage}", error))
        onComplete?.invoke()
    }
}

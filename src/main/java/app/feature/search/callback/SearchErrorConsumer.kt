/*
 * Error consumer for the main search screen. It logs the Throwable, hides the activity's empty
 * views, shows the logged message and runs completeCallback, in that order.
 */
package app.feature.search.callback

import app.util.CommonUtils
import com.dramerex.android.feature.search.SearchActivity
import com.dramerex.android.feature.search.SearchPresenter
import io.reactivex.functions.Consumer

class SearchErrorConsumer(val completeCallback: (() -> Unit)?, val presenter: SearchPresenter) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it).run {
            // Throws ClassCastException if the view is not a SearchActivity.
            val mView = presenter.view as SearchActivity
            mView.hideEmptyViews()
            presenter.view.showMessage(this)
            completeCallback?.invoke()
        }
    }

}

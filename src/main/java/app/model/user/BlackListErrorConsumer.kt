/*
 * Takes the Throwable from a failed blacklist request and shows the text returned by
 * CommonUtils.logErrorAndGetMessage on the presenter's view. It then marks the adapter's load-more
 * as failed and runs the optional callback.
 */
package app.model.user

import app.util.CommonUtils
import com.dramerex.android.feature.setting.blacklist.BlackListActivity
import com.dramerex.android.feature.setting.blacklist.BlackListPresenter
import io.reactivex.functions.Consumer

class BlackListErrorConsumer<T>(

    private val onError: (() -> Unit)? = null,
    private val presenter: BlackListPresenter
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        val msg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.showMessage(msg)
        (presenter.view as BlackListActivity).adapter.loadMoreModule.loadMoreFail()
        onError?.invoke()
    }
}

/*
 * Reports a failed product-comment load, including an ApiException thrown by ListLoadConsumer, as
 * a message on the view, then dismisses loading.
 */
package com.dramerex.android.feature.comments

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ListLoadErrorConsumer<T >(private val complete: (() -> Unit)? = null, private val presenter: CommentsPresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        presenter.view.showMessage(CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it))
        complete?.invoke()
    }

}

/*
 * Handles a stream error from a like request. It logs the Throwable and shows the returned
 * message, but it does not change the list's loaded state, unlike the comment list error consumer.
 */
package com.dramerex.android.feature.community.detail.comment

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class LikeErrorConsumer(private val presenter:TopicCommentPresenter) : Consumer<Any> {
    private val complete: (() -> Unit)? = null
    override fun accept(t: Any?) {
        val throwable = t as Throwable
        val errorMessage = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}",
            arrayOf<Any>(),
            throwable,
            "it",
            throwable
        )
        this.presenter.view.showMessage(errorMessage)
        complete?.let{it()}
    }
}

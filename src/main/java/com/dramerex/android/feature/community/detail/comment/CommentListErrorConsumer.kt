/*
 * Handles a stream error from the comment list request. It logs the Throwable through CommonUtils,
 * shows the returned message both as a general message and as the fragment's load-failed state,
 * then runs complete to hide loading.
 */
package com.dramerex.android.feature.community.detail.comment

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class CommentListErrorConsumer(private val complete: (() -> Unit)? , private val presenter:TopicCommentPresenter) : Consumer<Any> {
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
        (this.presenter.view as TopicCommentFragment).showLoadFailed(errorMessage)
        complete?.let{it()}

    }
}

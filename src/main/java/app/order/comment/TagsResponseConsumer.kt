/*
 * Handles the comment tag response. With no onSuccess, an ok response is read as a list of
 * OrderCommentTag and its names are shown in the tag view in list order. A TagClickListener gets
 * the same list, so positions line up. A failed response either triggers the login redirect, goes
 * to onError, or is thrown.
 */
package app.order.comment

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.OrderCommentTag
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.comment.OrderCommentPresenter
import io.reactivex.functions.Consumer

class TagsResponseConsumer<T>(
    private val onSuccess: ((data: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((code: String, msg: String) -> Unit)? = null,
    private val presenter: OrderCommentPresenter
) : Consumer<Response<T>> {

    /**
     * The cast of data to a tag list is unchecked. presenter.view must also be an
     * OrderCommentActivity, or that cast fails.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(response: Response<T>) {
        response.also {
            if (it.isOk()) {
                // Null data becomes an empty list, which passes no names to setTags.
                if (onSuccess == null) {
                    ((response.data ?: emptyList<OrderCommentTag>()) as List<OrderCommentTag>).also { data ->
                        (presenter.view as OrderCommentActivity).run {
                            binding.orderCommentTags.setTags(
                                data.map { orderCommentTag -> orderCommentTag.name }
                            )

                            binding.orderCommentTags.setOnTagClickListener(
                                TagClickListener(
                                    activity = this,
                                    tags = data,
                                    binding = binding
                                )
                            )
                        }
                    }
                    onComplete?.invoke()
                } else {
                    onSuccess.invoke(response.data)
                    onComplete?.invoke()
                }
            } else {
                // token expired: notify and go back to login
                if (it.errorCode == "10050001") {
                    // Completion runs before the toast and the navigation to the login route.
                    onComplete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                } else {
                    if (onError == null)
                        // RxJava hands an exception thrown from onNext to the subscription's error
                        // handler. onComplete is not called on this path.
                        throw ApiException(it.errorMsg)
                    else {
                        onError.invoke(it.errorCode.orEmpty(), it.errorMsg.orEmpty())
                        onComplete?.invoke()
                    }
                }
            }
        }
    }
}

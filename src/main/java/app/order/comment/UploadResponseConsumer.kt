/*
 * Handles one image upload response for the uri it was built with. With no onSuccess, the data of
 * an ok response is taken as the uploaded path. That path is appended to presenter.selectedImages,
 * which the submit click later joins or copies into the DTO, and it is also written onto the
 * matching preview in the activity's adapter. Failed responses take the same branches as the tag
 * response handler.
 */
package app.order.comment

import android.net.Uri
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.comment.OrderCommentActivity
import com.dramerex.android.feature.order.comment.OrderCommentPresenter
import io.reactivex.functions.Consumer

class UploadResponseConsumer<T>(
    private val onSuccess: ((data: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((code: String, msg: String) -> Unit)? = null,
    private val presenter: OrderCommentPresenter,
    private val uri: Uri
) : Consumer<Response<T>> {

    override fun accept(response: Response<T>) {
        response.also {
            if (it.isOk()) {
                // selectedImages grows in the order the responses arrive, not in preview order.
                if (onSuccess == null) {
                    ((response.data ?: String::class.java.newInstance()) as String).also { data ->
                        presenter.selectedImages.add(data)

                        (presenter.view as OrderCommentActivity).run {
                            // swap the first local preview of this uri for the uploaded path
                            run loop@{
                                // The match is against the local uri string that
                                // ImageSelectCallback stored as path. return@loop leaves the
                                // labeled run at the first match, so only that one item gets img
                                // and a change notification.
                                adapter.data.forEachIndexed { index, reportImg ->
                                    if (reportImg.path == uri.toString()) {
                                        reportImg.img = data
                                        adapter.notifyItemChanged(index)
                                        return@loop
                                    }
                                }
                            }
                        }

                        onComplete?.invoke()
                    }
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
                        // Thrown without calling onComplete. RxJava routes it to the upload's
                        // UploadErrorConsumer, which does run the completion.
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

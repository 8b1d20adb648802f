package app.community.topic

import app.util.CommonUtils
import com.dramerex.android.feature.community.edit.TopicPostActivity
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import io.reactivex.functions.Consumer

/**
 * Handles a failed image check: logs the error, hides loading, then reports a failed upload for
 * uploadId to the activity.
 */
class ImageCheckErrorConsumer<T>(
        onFinally: (() -> Unit)?,
        val presenter: TopicPostPresenter,
        val uploadId :String,
        val objectKey :String

): Consumer<Throwable>{
    val onFinally: (() -> Unit)? = null

    override fun accept(it: Throwable) {
        val error = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${it.localizedMessage}",
            arrayOf<Any>(), it, "it", it
        )

        // Loading is dismissed before the result is reported.
        presenter.view.dismiss2()
        (presenter.view as TopicPostActivity).onPostResult(uploadId,false,error)
        onFinally?.also {
            it()
        }
    }

}

/*
 * Handles an error from the upload pipeline. It logs the error and gets a display message through
 * CommonUtils, calls dismiss2, and marks the upload identified by path as failed on the activity
 * with that message.
 */
package app.community.topic

import app.util.CommonUtils
import com.dramerex.android.feature.community.edit.TopicPostActivity
import com.dramerex.android.feature.community.edit.TopicPostPresenter
import io.reactivex.functions.Consumer

class OssUploadErrorConsumer<T>(
    onComplete: (() -> Unit)?,
    val presenter: TopicPostPresenter,
    val path: String
) : Consumer<T> {
    // the passed completion callback is not kept
    val onComplete: (() -> Unit)? = null

    override fun accept(t: T & Any) {
        val it = t as Throwable
        val message = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
        presenter.view.dismiss2()
        (presenter.view as TopicPostActivity).showUploadError(path, true, message)
        onComplete?.invoke()
    }

}

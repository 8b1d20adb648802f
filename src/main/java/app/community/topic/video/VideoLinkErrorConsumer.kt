/*
 * Handles a stream error on the video link screen: logs it, shows the resulting message on the
 * presenter's view, then runs the completion callback when one is given.
 */
package app.community.topic.video

import app.util.CommonUtils
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostPresenter
import io.reactivex.functions.Consumer

class VideoLinkErrorConsumer<T>(
        val onComplete: (() -> Unit)?,
        val presenter: TopicVideoLinkPostPresenter
): Consumer<Throwable>{
    override fun accept(it: Throwable) {
        val error = CommonUtils.logErrorAndGetMessage(
                "responseAsync error -> ${it.localizedMessage}",
                arrayOf<Any>(), it, "it", it
        )

        presenter.view.showMessage(error)

        onComplete?.also {
            it()
        }
    }
}

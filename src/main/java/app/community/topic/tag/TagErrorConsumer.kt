/*
 * Handles a stream error on the tag choosing screen: logs it, shows the message returned by the
 * logging helper on the presenter's view, then runs the optional completion callback.
 */
package app.community.topic.tag

import app.util.CommonUtils
import com.dramerex.android.feature.community.edit.tag.TopicTagChoosePresenter
import io.reactivex.functions.Consumer

class TagErrorConsumer<T>(
        val onComplete: (() -> Unit)?,
        val presenter: TopicTagChoosePresenter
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

package app.community.detail.handlers

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

/**
 * Invoking this only calls dismiss on the presenter's view. onSubmit passes one instance to both
 * reply consumers.
 */
class HideLoadingAction(private val presenter: TopicDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

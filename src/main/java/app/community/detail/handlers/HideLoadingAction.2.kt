package app.community.detail.handlers

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

/**
 * Calls dismiss2 on the presenter's view. onSubmit passes one instance to both reply consumers.
 */
internal class HideLoadingAction(
    private val presenter: TopicDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

/*
 * A no-argument callback, usable as onComplete, that calls dismiss2 on the presenter's view.
 */
package app.community.topic

import com.dramerex.android.feature.community.edit.TopicPostPresenter

class TopicPostHideLoadingAction(val presenter: TopicPostPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

/*
 * A () -> Unit that calls dismiss2 and then finishRefresh on the presenter's view, in that order.
 */
package app.community.topic.callback

import com.dramerex.android.feature.community.topic.TopicPresenter

class TopicRefreshAction(private val presenter: TopicPresenter) :
    () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
        presenter.view.finishRefresh()
    }
}

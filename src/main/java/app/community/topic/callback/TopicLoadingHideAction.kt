/*
 * A () -> Unit that calls dismiss2 on the presenter's view each time it is invoked.
 */
package app.community.topic.callback

import com.dramerex.android.feature.community.topic.TopicPresenter

class TopicLoadingHideAction(private val presenter: TopicPresenter) :
    () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

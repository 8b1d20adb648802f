/*
 * Callback usable wherever a () -> Unit is expected; it calls dismiss2 on the presenter's view.
 */
package app.community.topic.callback

import com.dramerex.android.feature.community.topic.TopicPresenter

class TopicLoadingDismissAction(private val presenter: TopicPresenter) :
    () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

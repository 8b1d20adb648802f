/*
 * An action that makes the topic detail activity request its detail again, then calls dismiss2 on
 * the view.
 */
package app.community.detail.handlers

import com.dramerex.android.feature.community.detail.TopicDetailActivity
import com.dramerex.android.feature.community.detail.TopicDetailPresenter

internal class ReloadTopicDetailAction(private val presenter: TopicDetailPresenter) : ()
-> Unit {
    override fun invoke() {
        (presenter.view as TopicDetailActivity).requestDetail()
        presenter.view.dismiss2()
    }
}

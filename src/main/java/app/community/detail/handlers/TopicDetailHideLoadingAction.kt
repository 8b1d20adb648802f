/*
 * Dismisses loading on the topic detail view after a request finishes.
 */
package app.community.detail.handlers

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

internal class TopicDetailHideLoadingAction(private val presenter: TopicDetailPresenter) :
    ()
    -> Unit {
    override fun invoke() = presenter.view.dismiss2()
}

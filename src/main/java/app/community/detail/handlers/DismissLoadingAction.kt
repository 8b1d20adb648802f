/*
 * Calling this function object only invokes dismiss2 on the presenter's view.
 */
package app.community.detail.handlers

import com.dramerex.android.feature.community.detail.TopicDetailPresenter

class DismissLoadingAction(private val presenter: TopicDetailPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

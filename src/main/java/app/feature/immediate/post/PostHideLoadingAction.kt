/*
 * A Function0 that calls dismiss2 on the presenter's view, so it fits any () -> Unit
 * complete-callback slot.
 */
package app.feature.immediate.post

import com.dramerex.android.feature.immediately.post.ImmediatelyPostPresenter

class PostHideLoadingAction(presenter: ImmediatelyPostPresenter) : Function0<Unit> {
    private val presenter: ImmediatelyPostPresenter

    init {
        this.presenter = presenter
    }

    override fun invoke() {
        presenter.view.dismiss2()
    }
}

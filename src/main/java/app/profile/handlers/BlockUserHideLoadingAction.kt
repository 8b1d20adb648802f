/*
 * Completion callback that hides the profile view's loading indicator once a request finishes.
 */
package app.profile.handlers

import com.dramerex.android.feature.profile.UserProfilePresenter

class BlockUserHideLoadingAction(private val presenter: UserProfilePresenter): () -> Unit {
    override fun invoke() = presenter.view.hideLoading()
}

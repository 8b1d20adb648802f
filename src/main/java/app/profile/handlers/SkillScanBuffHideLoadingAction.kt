package app.profile.handlers

import com.dramerex.android.feature.profile.UserProfilePresenter

/**
 * Same effect as BlockUserHideLoadingAction: it hides the view's loading indicator.
 */
class SkillScanBuffHideLoadingAction(private val presenter: UserProfilePresenter): () -> Unit {
    override fun invoke() = presenter.view.hideLoading()
}

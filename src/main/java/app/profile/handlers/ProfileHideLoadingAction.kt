/*
 * When invoked, hides the profile screen's loading by calling dismiss2 on the presenter's view.
 */
package app.profile.handlers

import com.dramerex.android.feature.profile.UserProfilePresenter

class ProfileHideLoadingAction(private val presenter: UserProfilePresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

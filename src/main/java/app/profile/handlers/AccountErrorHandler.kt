/*
 * Handles API error codes for the user profile screen: the account-frozen code sets up the
 * activity's back button, and any other code shows the server message on the view.
 */
package app.profile.handlers

import app.api.ApiErrorCode
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.profile.UserProfilePresenter

class AccountErrorHandler(private val presenter: UserProfilePresenter): (String, String) -> Unit  {
    override fun invoke(code: String, msg: String) {
        when(code){
            // The cast requires the presenter's view to be a UserProfileActivity, otherwise a
            // ClassCastException is thrown.
            ApiErrorCode.ACCOUNT_FROZEN.code -> (presenter.view as UserProfileActivity).setupBackButton()
            else -> {
                presenter.view.showMessage(msg)
            }
        }
    }
}

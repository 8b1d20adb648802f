/*
 * A no-argument function object that hides the loading indicator on presenter.view each time it is
 * invoked.
 */
package app.setting.privacy.callback

import com.dramerex.android.feature.setting.privacy.PrivacyPresenter

class BuyerGuardianHideLoadingAction(val presenter: PrivacyPresenter) : () -> Unit
{
    override fun invoke()
    {
        presenter.view.hideLoading()
    }
}

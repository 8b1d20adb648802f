/*
 * A no-argument function object; each invocation hides the loading indicator on presenter.view.
 */
package app.setting.privacy.callback

import com.dramerex.android.feature.setting.privacy.PrivacyPresenter

class SellerGuardianHideLoadingAction(val presenter: PrivacyPresenter) : () -> Unit
{
    override fun invoke()
    {
        presenter.view.hideLoading()
    }
}

/*
 * A no-argument function object; calling it hides the loading indicator on presenter.view.
 */
package app.setting.privacy.callback

import com.dramerex.android.feature.setting.privacy.PrivacyPresenter

class IncognitoAccessHideLoadingAction(val presenter: PrivacyPresenter) : () -> Unit
{
    override fun invoke()
    {
        presenter.view.hideLoading()
    }
}

/*
 * A no-argument function object whose every call hides the loading indicator on presenter.view.
 */
package app.setting.privacy.callback

import com.dramerex.android.feature.setting.privacy.PrivacyPresenter

class BirthdayVisibleHideLoadingAction(val presenter: PrivacyPresenter) : () -> Unit
{
    override fun invoke()
    {
        presenter.view.hideLoading()
    }
}

/*
 * A no-argument function object that hides the loading indicator on presenter.view whenever it is
 * called.
 */
package app.setting.privacy.callback

import com.dramerex.android.feature.setting.privacy.PrivacyPresenter

class LiveSyncHideLoadingAction(val presenter: PrivacyPresenter) : () -> Unit
{
    override fun invoke()
    {
        presenter.view.hideLoading()
    }
}

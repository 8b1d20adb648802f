package app.notification.callbacks

import com.dramerex.android.feature.setting.notification.NotificationPresenter

/**
 * When invoked, it calls presenter.view.dismiss2(). It holds no state of its own.
 */
class CustomerRecommendHideLoadingAction(val presenter: NotificationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

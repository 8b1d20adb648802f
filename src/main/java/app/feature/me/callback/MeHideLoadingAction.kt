/*
 * Invoking it calls dismiss2 on the presenter's view, nothing else.
 */
package app.feature.me.callback

import com.dramerex.android.feature.me.MePresenter

class MeHideLoadingAction(val presenter: MePresenter) : Function0<Unit> {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}

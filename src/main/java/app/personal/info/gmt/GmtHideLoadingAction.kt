/*
 * When invoked, calls dismiss2 on the GMT presenter's view, so it can serve as a no-argument
 * callback.
 */
package app.personal.info.gmt

import com.dramerex.android.feature.personal.gmt.GmtPresenter

class GmtHideLoadingAction(private val presenter: GmtPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}

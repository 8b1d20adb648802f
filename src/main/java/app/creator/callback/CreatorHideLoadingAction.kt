/*
 * Invoking it calls dismiss2 on the presenter's view; it keeps no other state.
 */
package app.creator.callback

import com.dramerex.android.feature.creator.CreatorPresenter

class CreatorHideLoadingAction(val presenter: CreatorPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }

}

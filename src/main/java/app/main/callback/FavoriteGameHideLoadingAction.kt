/*
 * Function object that, when invoked, calls dismiss2 on the presenter's view.
 */
package app.main.callback

import com.dramerex.android.feature.main.NewUserLikePresenter

class FavoriteGameHideLoadingAction(private val presenter: NewUserLikePresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

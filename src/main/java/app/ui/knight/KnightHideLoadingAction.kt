/*
 * Hides loading by calling dismiss on the knight presenter's view.
 */
package app.ui.knight

import com.dramerex.android.feature.explore.knight.EpalKnightPresenter

class KnightHideLoadingAction(private val presenter: EpalKnightPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss()
    }
}

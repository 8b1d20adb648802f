/*
 * Used as a no-argument callback that dismisses the presenter view's loading indicator.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

class LoadingEndAction(
    private val presenter : EllaVioDetailPresenter
) : () -> Unit {
    override fun invoke(){
        presenter.view.dismiss2()
    }
}

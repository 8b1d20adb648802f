/*
 * Called like a function via operator invoke; only calls the view's dismiss2.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

class RoomDetailHideLoadingAction(
    private val presenter : EllaVioDetailPresenter
) {
    operator fun invoke() {
        presenter.view.dismiss2()
    }
}

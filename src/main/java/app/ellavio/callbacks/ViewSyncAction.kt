/*
 * Function object for () -> Unit callback slots that calls dismiss2 on the presenter's view when
 * invoked.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

/**
 * 视图同步器
 */
class ViewSyncAction(
    private val presenter: EllaVioDetailPresenter,
): () -> Unit {
    override fun invoke() {
        with(presenter){
            view.dismiss2()
        }
    }
}

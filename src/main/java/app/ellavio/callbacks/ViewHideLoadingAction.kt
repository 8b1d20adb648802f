/*
 * Function object that calls dismiss2 on the presenter's view, so it can be passed wherever a ()
 * -> Unit callback is expected.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

/**
 * 关闭加载框
 */
class ViewHideLoadingAction(
    private val presenter: EllaVioDetailPresenter,
) : () -> Unit {
    override fun invoke() {
        with(presenter) {
            view.dismiss2()
        }
    }
}

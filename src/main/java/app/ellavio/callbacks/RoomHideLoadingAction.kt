/*
 * No-argument action that calls dismiss2 on the presenter's view, matching the onComplete type of
 * the response consumers.
 */
package app.ellavio.callbacks

import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

/**
 * 调用房间页面的 dismiss2
 *
 * @param presenter 房间页面表示器
 */
class RoomHideLoadingAction(
    private val presenter: EllaVioDetailPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

/*
 * A zero-argument completion callback that dismisses the game card screen's loading indicator via
 * dismiss2.
 */
package app.gamecard.meet

import com.dramerex.android.feature.games.card.GameCardManagerPresenter

/**
 * 请求完成的回调
 *
 */
class GameCardHideLoadingAction(private val presenter: GameCardManagerPresenter) :
    () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

/*
 * Callback that calls dismiss2 on the presenter's view; RoomDetailResponseConsumer passes it as
 * onComplete to both consumers.
 */
package feature.explore.voice.team.event

import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter

class DismissLoadingAction internal constructor(private val presenter: EllaVioPresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }


}

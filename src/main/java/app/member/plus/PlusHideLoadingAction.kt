/*
 * A callback whose only effect is calling dismiss2 on the presenter's view.
 */
package app.member.plus

import com.dramerex.android.feature.plus.PlusSubscribePresenter

class PlusHideLoadingAction(private val presenter: PlusSubscribePresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

/*
 * Zero-argument function that calls dismiss2 on the presenter's view when invoked.
 */
package app.avatar

import com.dramerex.android.feature.avatar.AvatarPresenter

class AvatarHideLoadingAction(private val presenter: AvatarPresenter): () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

package app.dress.skin

import com.dramerex.android.feature.level.dress.skin.CatSkinPresenter

/**
 * Completion action that only calls dismiss2 on the presenter's view.
 */
internal class RefreshSkinAction(private val presenter: CatSkinPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

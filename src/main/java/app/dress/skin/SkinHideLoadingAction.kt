/*
 * A no-argument callback that, when invoked, calls dismiss2 on the skin presenter's view.
 */
package app.dress.skin

import com.dramerex.android.feature.level.dress.skin.CatSkinPresenter

internal class SkinHideLoadingAction(private val presenter: CatSkinPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

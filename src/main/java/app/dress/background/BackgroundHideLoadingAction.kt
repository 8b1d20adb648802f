/*
 * A no-argument callback that, when invoked, calls dismiss2 on the background presenter's view.
 */
package app.dress.background

import com.dramerex.android.feature.level.dress.background.CatBackgroundPresenter

internal class BackgroundHideLoadingAction(private val presenter: CatBackgroundPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

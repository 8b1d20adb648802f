/*
 * Calls dismiss2 on the honor presenter's view whenever invoked as a function.
 */
package app.profile.honor

import com.dramerex.android.feature.profile.honor.HonorPresenter

class HonorHideLoadingAction(private val presenter: HonorPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

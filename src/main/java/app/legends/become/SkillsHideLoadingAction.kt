/*
 * Calls dismiss2 on the presenter's view each time it is invoked as a function.
 */
package app.legends.become

import com.dramerex.android.feature.legends.BecomeLegendsPresenter

class SkillsHideLoadingAction(private val presenter: BecomeLegendsPresenter):()-> Unit{
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

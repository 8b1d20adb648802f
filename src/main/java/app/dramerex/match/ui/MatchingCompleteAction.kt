/*
 * Completion callback that calls dismiss2 on the matching presenter's view.
 */
package app.dramerex.match.ui

import com.dramerex.android.feature.epal.match.MatchingPresenter

class MatchingCompleteAction(val presenter: MatchingPresenter) : () -> Unit {

    override fun invoke() = presenter.view.dismiss2()
}

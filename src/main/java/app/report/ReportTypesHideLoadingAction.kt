/*
 * Function object that calls dismiss2 on the report presenter's view.
 */
package app.report

import com.dramerex.android.feature.report.ReportPresenter

class ReportTypesHideLoadingAction(
    private val presenter: ReportPresenter
) : () -> Unit {

    override fun invoke() {
        presenter.view.dismiss2()
    }
}

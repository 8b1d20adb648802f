package app.report

import com.dramerex.android.feature.report.ReportPresenter

class ReportRetryAction(
    private val presenter: ReportPresenter
) : () -> Unit {

    /**
     * Same body as ReportRefreshAction; used as each image upload's onFinally callback.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

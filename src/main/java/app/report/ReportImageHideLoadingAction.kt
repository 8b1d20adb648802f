package app.report

import com.dramerex.android.feature.report.ReportPresenter

class ReportImageHideLoadingAction(
    private val presenter: ReportPresenter
) : () -> Unit {

    /**
     * Same body as ReportTypesHideLoadingAction; used as each image upload's onFinally callback.
     */
    override fun invoke() {
        presenter.view.dismiss2()
    }
}

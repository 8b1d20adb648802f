/*
 * Error consumer for one image upload: logs the Throwable, removes that image's row from the
 * activity's adapter, shows the message and runs onFinally to end the loading state.
 */
package app.report

import android.net.Uri
import app.util.CommonUtils
import com.dramerex.android.feature.report.ReportActivity
import com.dramerex.android.feature.report.ReportPresenter
import io.reactivex.functions.Consumer

class ReportUploadErrorHandler<T>(
    private val onFinally: (() -> Unit)? = null,
    private val presenter: ReportPresenter,
    private val uri: Uri
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        val throwable = it as Throwable
        val message = CommonUtils.logErrorAndGetMessage(
            "responseAsync error -> ${throwable.localizedMessage}",
            arrayOf<Any>(),
            throwable,
            "it",
            throwable
        )
        val activity = presenter.view as ReportActivity
        // Only the first row whose path equals the uri string is removed; if none matches, the
        // list is left as is.
        for (i in activity.imageAdapter.data.indices) {
            if (activity.imageAdapter.data[i].path == uri.toString()) {
                activity.imageAdapter.removeAt(i)
                break
            }
        }
        presenter.view.showMessage(message)
        onFinally?.invoke()
    }
}

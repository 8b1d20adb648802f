/*
 * Success consumer for one image upload: an ok response's data is the uploaded screenshot id,
 * which is added to the presenter's screenshots and stored on the matching adapter row before
 * onFinally. An expired token leads to login, and any other error is thrown as ApiException.
 */
package app.report

import android.net.Uri
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.report.ReportActivity
import com.dramerex.android.feature.report.ReportPresenter
import io.reactivex.functions.Consumer

class ReportUploadResponseHandler<T>(
    onSuccessData: ((T?) -> Unit)? = null,
    private val onFinally: (() -> Unit)? = null,
    onErrorCode: ((String, String) -> Unit)? = null,
    private val presenter: ReportPresenter,
    private val uri: Uri
) : Consumer<Any?> {

    // The data and error-code callbacks passed in are not kept; both stay null
    private val onSuccessData: ((T?) -> Unit)? = null
    private val onErrorCode: ((String, String) -> Unit)? = null

    override fun accept(data: Any?) {
        val response = data as Response<T>
        if (response.isOk) {
            if (onSuccessData == null) {
                // Null data falls back to a reflectively created String instead of failing the
                // cast.
                val screenshotId = (response.data ?: String::class.java.newInstance()) as String
                presenter.screenshots.add(screenshotId)

                val activity = presenter.view as ReportActivity
                // Rows are matched by uri string because later selections insert at index 0 and
                // shift positions; only the first match is updated and redrawn via
                // notifyItemChanged.
                for (i in activity.imageAdapter.data.indices) {
                    if (activity.imageAdapter.data[i].path == uri.toString()) {
                        activity.imageAdapter.data[i].img = screenshotId
                        activity.imageAdapter.notifyItemChanged(i)
                        break
                    }
                }

                onFinally?.invoke()
            } else {
                onSuccessData.invoke(response.data)
                onFinally?.invoke()
            }
        } else {
            // Expired token: show the message and go to the login screen
            if (response.errorCode == "10050001") {
                onFinally?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (onErrorCode == null) {
                    // Thrown from onNext, RxJava's lambda subscriber disposes and passes it to
                    // ReportUploadErrorHandler, which removes the row and calls onFinally.
                    throw ApiException(response.errorMsg)
                } else {
                    onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onFinally?.invoke()
                }
            }
        }
    }
}

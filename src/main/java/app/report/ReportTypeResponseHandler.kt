/*
 * Handles the report-type list response: on success it fills a WheelPickerDialog with the type
 * names and wires a ReportTypeSelector to the same list, then runs onFinally. Failures either send
 * the user to login or throw an ApiException out of accept.
 */
package app.report

import app.ui.filter.WheelPickerDialog
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ReportTypeList
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.report.ReportActivity
import com.dramerex.android.feature.report.ReportPresenter
import io.reactivex.functions.Consumer

class ReportTypeResponseHandler<T>(
    onSuccessData: ((T?) -> Unit)? = null,
    private val onFinally: (() -> Unit)? = null,
    onErrorCode: ((String, String) -> Unit)? = null,
    private val presenter: ReportPresenter
) : Consumer<Any?> {

    // The data and error-code callbacks passed in are not kept; both stay null
    private val onSuccessData: ((T?) -> Unit)? = null
    private val onErrorCode: ((String, String) -> Unit)? = null

    override fun accept(data: Any?) {
        val response = data as Response<T>
        if (response.isOk) {
            if (onSuccessData == null) {
                // Null data falls back to a ReportTypeList built by reflection, which needs a
                // public no-arg constructor; the cast assumes the response data is that type.
                val types = (response.data ?: ReportTypeList::class.java.newInstance()) as ReportTypeList
                val activity = presenter.view as ReportActivity

                WheelPickerDialog().apply {
                    val list = ArrayList<String>()
                    // Names are added in list order, so the picker position chosen later indexes
                    // reportTypeList directly in ReportTypeSelector.
                    for (type in types.reportTypeList) list.add(type.name)
                    showWheelPicker(activity, list, ReportTypeSelector(activity, types), null)
                    show()
                }

                onFinally?.invoke()
            } else {
                onSuccessData.invoke(response.data)
                onFinally?.invoke()
            }
        } else {
            // Expired token: show the message and go to the login screen
            if (response.errorCode == "10050001") {
                // Runs before navigating, so the loading state is cleared on this path too.
                onFinally?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (onErrorCode == null) {
                    // The exception propagates out of accept without running onFinally.
                    throw ApiException(response.errorMsg)
                } else {
                    onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onFinally?.invoke()
                }
            }
        }
    }
}

/*
 * Handles the skills request's Response for BecomeLegendsActivity, with the same branches as the
 * games handler. An OK response passes its data to legendsAdapter. One error code runs onFinally,
 * toasts and routes to login. Other errors throw ApiException because onError is null.
 */
package app.legends.become

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.legends.BecomeLegendsActivity
import com.dramerex.android.feature.legends.BecomeLegendsPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class SkillsResponseConsumer<T>(
    onSuccess: ((T?) -> Unit)?,
    private val onFinally: (() -> Unit)?,
    onError: ((String,String) -> Unit)?,
    private val presenter: BecomeLegendsPresenter
):Consumer<Response<T>> {
    // The passed success and error callbacks are not kept; both stay null
    private val onSuccess: ((T?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(it: Response<T>) {
        if (it.isOk()){
            // With onSuccess null, the else branch runs. Null data becomes an empty list, and the
            // unchecked cast to List<Nothing> passes the elements to legendsAdapter unchanged.
            if (onSuccess != null) {
                onSuccess(it.data)
                onFinally?.let { fn -> fn() }
            } else {
                (it.data ?: emptyList<Nothing>()).let { result ->
                    (presenter.view as BecomeLegendsActivity).legendsAdapter.addData(result as List<Nothing>)
                }
                onFinally?.let { fn -> fn() }
            }
        } else if (it.errorCode == "10050001") {
            onFinally?.let { fn -> fn() }
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            // No onFinally call comes before this throw, so its hook is skipped for these errors.
            if (onError == null) {
                throw ApiException(it.errorMsg)
            }
            onError(it.errorCode.orEmpty(), it.errorMsg.orEmpty())
            onFinally?.let { fn -> fn() }
        }
    }
}

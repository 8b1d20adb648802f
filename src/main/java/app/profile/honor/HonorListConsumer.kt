package app.profile.honor

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.model.Honor
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.profile.honor.HonorPresenter
import io.reactivex.functions.Consumer

/**
 * Ok data goes to the view's list (onSuccess, when given, takes it instead); code 10050001 shows
 * the message and opens login; any other failure goes to onError, or is thrown without it.
 */
class HonorListConsumer(
    private val onSuccess: ((List<Honor>?) -> Unit)?,
    private val onFinally: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val presenter: HonorPresenter
) : Consumer<Response<List<Honor>>> {
    override fun accept(it: Response<List<Honor>>) {
        if (it.isOk) {
            if (onSuccess != null) {
                onSuccess.invoke(it.data)
            } else {
                presenter.view.showHonors(it.data ?: emptyList())
            }
            onFinally?.invoke()
        } else if (it.errorCode == "10050001") {
            onFinally?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onError == null) {
                throw ApiException(it.errorMsg)
            }
            onError.invoke(it.errorCode.orEmpty(), it.errorMsg.orEmpty())
            onFinally?.invoke()
        }
    }
}

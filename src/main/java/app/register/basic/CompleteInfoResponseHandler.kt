/*
 * Consumes the info completion Response, following the same ok, specific-code and other-error
 * routes as BasicInfoResponseHandler. Its default ok path differs: it saves the welcome gift, then
 * requests the user. The user result goes to LoginSuccessHandler, its error message to
 * BasicInfoToastAction, and its completion to BasicInfoHideLoadingAction.
 */
package app.register.basic

import app.helper.PreferencesStore
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserCompleteBean
import com.dramerex.android.feature.register.basic.BasicInfoPresenter
import io.reactivex.functions.Consumer

class CompleteInfoResponseHandler<T> @JvmOverloads constructor(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((code: String?, message: String) -> Unit)? = null,
    private val presenter: BasicInfoPresenter,
) : Consumer<Response<T>> {
    override fun accept(response: Response<T>) {
        if (response.isOk) {
            if (onSuccess == null) {
                // an empty body falls back to a new bean
                val bean = (response.data ?: UserCompleteBean::class.java.newInstance()) as UserCompleteBean
                // The gift value is stored under ShowUSDNumber in the application's preferences
                // before the user request starts.
                PreferencesStore.putInt(
                    EpalApplication.instance!!,
                    "ShowUSDNumber",
                    bean.welcomeGift
                )
                presenter.requestUser(
                    LoginSuccessHandler(presenter),
                    BasicInfoToastAction(presenter),
                    BasicInfoHideLoadingAction(presenter)
                )
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login", "path", "/router/login"
            )
        } else {
            if (onError == null) {
                throw ApiException(response.errorMsg)
            }
            onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
            onComplete?.invoke()
        }
    }
}

/*
 * Consumes a Response from an RxJava stream: on success it reads the payload as a User and has the
 * MainActivity behind the presenter show its catSkin level icon. On failure, the login error code
 * leads to the login route, and any other code throws ApiException, because every branch reads the
 * three callback fields rather than the constructor arguments.
 */
package app.main.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import io.reactivex.functions.Consumer

class CatSkinCallback<T>(
    onSuccess: ((T?) -> Unit)?,
    onFinally: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val presenter: MainPresenter
) : Consumer<Response<T?>> {

    // 构造参数中的回调不会被保存，始终为空
    val onSuccess: ((T?) -> Unit)? = null
    val onFinally: (() -> Unit)? = null
    val onFailure: ((String, String) -> Unit)? = null
    
    override fun accept(response: Response<T?>) {
        if (response.isOk) {
            if (this.onSuccess == null) {
                // The cast assumes T is User; null data falls back to a User built by reflection
                // through its no-arg constructor.
                val obj: User = (response.data ?: User::class.java.newInstance()) as User
                (presenter.view as MainActivity).showUserLevelIcon(obj.catSkin)
                this.onFinally?.invoke()
                
            } else {
                this.onSuccess.invoke(response.data)
                this.onFinally?.invoke()
            }
            
        } else {
            // For this code, onFinally runs first, then errorMsg is shown as a toast and the app
            // navigates to the login route.
            if (response.errorCode == "10050001") {
                this.onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                val onFailure = this.onFailure
                if (onFailure == null) {
                    // Throwing here leaves accept before onFinally can run.
                    throw ApiException(response.errorMsg)
                }
                onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                this.onFinally?.invoke()
            }
        }
    }
}

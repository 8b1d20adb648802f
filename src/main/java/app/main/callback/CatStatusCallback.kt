/*
 * Consumes a Response carrying a CatStatus and, on success, shows or hides two hint views from its
 * mood status: one inside the floating window tagged USER_LEVEL and one in MainActivity's binding.
 * Failure handling follows the same path as the other response callbacks here. The login error
 * code shows a toast and navigates to login, and any other code throws ApiException because
 * onFailure is never set.
 */
package app.main.callback

import android.view.View
import android.widget.ImageView
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CatStatus
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import com.lzf.easyfloat.EasyFloat
import io.reactivex.functions.Consumer

class CatStatusCallback<T>(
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
                // Null data becomes a CatStatus with an empty status.
                val obj: CatStatus = (response.data ?: CatStatus("")) as CatStatus
                // Only CALM, UNCOMFORTABLE and DISAPPOINTMENT turn the hints on; any other value,
                // for example HAPPY, gives false, and both views become GONE.
                val mood = when (obj.moodStatus) {
                    "CALM" -> true
                    "UNCOMFORTABLE" -> true
                    "DISAPPOINTMENT" -> true
                    else -> false
                }
                // If no floating window has the USER_LEVEL tag, or it lacks meUserLevelHint, the
                // safe calls make this assignment a no-op while the binding hint below is still
                // updated.
                EasyFloat.getFloatView(presenter.view as MainActivity, "USER_LEVEL")?.findViewById<ImageView>(R.id.meUserLevelHint)?.visibility =
                    if (mood)
                        View.VISIBLE
                    else
                        View.GONE
                (presenter.view as MainActivity).binding.meCatHint.visibility =
                    if (mood)
                        View.VISIBLE
                    else
                        View.GONE
                this.onFinally?.invoke()
                
            } else {
                this.onSuccess.invoke(response.data)
                this.onFinally?.invoke()
            }
            
        } else {
            // onFinally runs before the toast and the navigation to the login route.
            if (response.errorCode == "10050001") {
                this.onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                val onFailure = this.onFailure
                if (onFailure == null) {
                    // accept leaves here, so onFinally is not reached for this error.
                    throw ApiException(response.errorMsg)
                }
                onFailure.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                this.onFinally?.invoke()
            }
        }
    }
}

/*
 * Consumes the user-level list response. A success with no custom onSuccess puts the list straight
 * into the fragment's adapter. The login-related error code shows the message and opens the login
 * route, and other failures go to onError or are thrown. onComplete runs on every path except the
 * throwing one.
 */
package app.feature.level.taskcenter.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserLevel
import com.dramerex.android.feature.level.taskcenter.level.UserLevelFragment
import com.dramerex.android.feature.level.taskcenter.level.UserLevelPresenter
import io.reactivex.functions.Consumer

class UserLevelListConsumer<T>(
    private val onSuccess: ((o: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((code: String, msg: String) -> Unit)? = null,
    val presenter: UserLevelPresenter
) : Consumer<T & Any> {

    override fun accept(t: T & Any) {
        val res = t as Response<*>
        if (res.isOk()) {
            if (onSuccess == null) {
                // 预置流程|默认流程
                val data = res.data ?: emptyList<UserLevel>()
                val data2 = data as List<*>
                // The presenter's view must be a UserLevelFragment; any other view makes this cast
                // throw ClassCastException.
                var f: UserLevelFragment = presenter.view as UserLevelFragment
                // The elements are cast unchecked, so a non-UserLevel item fails only when the
                // adapter reads it.
                f.adapter.setList(data2 as List<UserLevel>)
                onComplete?.invoke()


            } else {
                // 扩展流程
                onSuccess.invoke(res.data as T?)
                onComplete?.invoke()
            }
        } else {
            if ("10050001" == res.errorCode) {
                // 未登录
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, res.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                return
            }
            // 失败流程
            if (onError != null) {
                onError.invoke(res.errorCode ?: "", res.errorMsg ?: "")
                onComplete?.invoke()
            } else {
                // Without onError, the ApiException carrying errorMsg propagates out of accept.
                throw ApiException(res.errorMsg)
            }
        }
    }
}

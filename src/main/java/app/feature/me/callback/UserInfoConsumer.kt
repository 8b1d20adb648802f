/*
 * Interprets a user-info Response. On success, the data goes to onSuccess, or without onSuccess
 * the user's catSkin updates the main activity's level icon. Error code 10050001 shows the message
 * as a toast and navigates to the login route. Any other error goes to onError, with empty strings
 * for missing fields. onComplete runs at the end of each path unless an exception is thrown.
 */
package app.feature.me.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.me.MeFragment
import com.dramerex.android.feature.me.MePresenter
import io.reactivex.functions.Consumer

/**
 * user info response consumer
 * */
class UserInfoConsumer<in T>(
    private val onSuccess: ((T?) -> Unit)? = null,//成功回调
    private val onComplete: (() -> Unit)? = null, // 整个流结束的出口回调，放在方法的末尾（不管是输出流正常结束，还是异常结束都会到这里
    private val onError: ((code: String, msg: String) -> Unit)? = null,//错误回调
    private val presenter: MePresenter,
) : Consumer<Any> {
    override fun accept(it: Any) {
        val res = it as Response<T>
        if (res.isOk) {
            if (onSuccess != null) {
                onSuccess.invoke(res.data)
                onComplete?.invoke()
            } else {
                // A null payload is replaced by a User created by reflection, so catSkin then
                // comes from that default-constructed object.
                val userInfo = res.data ?: User::class.java.newInstance()
                val currUser = userInfo as User
                // The presenter's view must be a MeFragment attached to a MainActivity; otherwise
                // the casts below throw.
                val catSkin = currUser.catSkin
                (presenter.view as MeFragment).let { meFragment ->
                    (meFragment.activity as MainActivity).showUserLevelIcon(
                        catSkin
                    )
                }
                onComplete?.invoke()
            }
        } else {
            when (res.errorCode) {
                "10050001" -> {
                    onComplete?.invoke()
                    EpalApplication.instance?.let { app ->
                        showToastIfNotEmpty(app, res.errorMsg)
                    }
                    // token失效，清空登录信息，进入登录页面
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login",
                        "path",
                        "/router/login"
                    )
                }
                else -> {
                    // Without an onError callback, this throws ApiException with the error
                    // message, so the onComplete below is not reached.
                    onError?.invoke(
                        res.errorCode ?: "",
                        res.errorMsg ?: ""
                    ) ?: throw ApiException(res.errorMsg)
                    onComplete?.invoke()
                }
            }
        }
    }
}

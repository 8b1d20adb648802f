/*
 * Handles the Response from a first-open request made through MainPresenter. On success it passes
 * the data to onSuccess or, when no onSuccess is given, stores a first-open flag through
 * DataStoreHelper, using the presenter's view as the context. On failure, one specific error code
 * logs the user out and opens the login route. Other codes go to onErrorCode, or raise
 * ApiException when no such callback exists. onComplete runs in every branch except the one that
 * throws ApiException.
 */
package app.main.callback

import app.ext.navigation
import app.helper.DataStoreHelper
import app.model.user.AppUtils as LoginManager
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPresenter
import io.reactivex.functions.Consumer

/**
 * 首次打开响应处理器
 *
 * 用于处理首次打开相关接口的成功和失败响应
 *
 * @param onSuccess 成功后的回调
 * @param onComplete 完成后的回调
 * @param onErrorCode 错误码处理回调
 * @param presenter MainPresenter 引用
 */
class FirstOpenResponseHandler<T : Any>(
    private val onSuccess: ((T) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCode: ((String, String) -> Unit)? = null,
    private val presenter: MainPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Response<*>

        if (response.isOk) {
            // 成功情况
            if (onSuccess == null) {
                response.data ?: Any::class.java.newInstance()
                // The presenter's view must be a MainActivity; any other view throws
                // ClassCastException here, before the flag is written and before onComplete runs.
                val activity = presenter.view as MainActivity
                // 记录已首次打开
                DataStoreHelper.putDataSync(activity, "meet_sp", "com.dramerex.first_open", true)
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data as T)
                onComplete?.invoke()
            }
        } else {
                val errorCode = response.errorCode
                // The match uses string equality on the code, so a null code falls through to the
                // else branch.
                if (errorCode == "10050001") {
                    // token 过期，退出登录并跳转到登录页
                    onComplete?.invoke()
                    // onComplete has already run by this point, so the toast, logout and
                    // navigation follow the caller's completion work; the toast is skipped when
                    // the application instance is null.
                    EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                    LoginManager.logout(EpalApplication.instance)
                    navigation("/router/login")
                } else {
                    // 其他错误，调用错误码处理回调
                    if (onErrorCode != null) {
                        // A null code or message is replaced by an empty string, so onErrorCode
                        // always receives two non-null values.
                        onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                        onComplete?.invoke()
                    } else {
                        throw ApiException(response.errorMsg)
                    }
                }
            }
        }
    }

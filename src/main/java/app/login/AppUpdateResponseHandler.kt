/*
 * Routes the app-version check Response to one of three paths. On success the data goes to the
 * caller's callback or, if none was given, to a default handler that may show an update dialog.
 * One specific error code shows a toast and routes to the login page. Other errors go to onError.
 */
package app.login

import androidx.appcompat.app.AlertDialog
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.AppUpdateDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.login.LoginActivity
import com.dramerex.android.feature.login.LoginPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

/**
 * checkAppVersion 接口的响应处理
 */
class AppUpdateResponseHandler<T>(
    private val onSuccessCallback: ((Any?) -> Unit)?,
    private val onFinally: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val presenter: LoginPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Response<*>
        if (response.isOk()) {
            val onSuccessCallback = this.onSuccessCallback
            if (onSuccessCallback == null) {
                onDefaultSuccess(response.data)
            } else {
                onSuccessCallback(response.data)
            }
            onFinally?.invoke()
        } else if (response.errorCode == "10050001") {
            // 登录失效：提示后跳转登录页
            onFinally?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateWithContext(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // With no onError callback, the failure is thrown as an ApiException carrying
            // errorMsg, and onFinally is skipped. A null code or message is passed on as an empty
            // string.
            val onError = this.onError ?: throw ApiException(response.errorMsg)
            onError(response.errorCode ?: "", response.errorMsg ?: "")
            onFinally?.invoke()
        }
    }

    /**
     * 处理 checkAppVersion 成功回调的方法
     */
    private fun onDefaultSuccess(data: Any?) {

        // A null payload becomes a fresh AppUpdateDTO, so the checks below still run on an object.
        // Any payload that is not an AppUpdateDTO fails this cast.
        val updateDto = (data ?: AppUpdateDTO::class.java.newInstance()) as AppUpdateDTO

        if (updateDto.hasNewVersion == true) {
            // 显示 AlertDialog 需要 Activity 上下文（从 presenter 的 view 获取）
            val activity = presenter.view as LoginActivity
            val dialog = AlertDialog.Builder(activity, R.style.Epal_Dialog)
                .setMessage(updateDto.description)
                .setTitle(updateDto.title)
                .setCancelable(updateDto.isForceUpdate != true)

            // A forced update (isForceUpdate true) cannot be dismissed with back and gets no
            // cancel button, so update is the only choice.
            if (updateDto.isForceUpdate != true) {
                dialog.setNegativeButton(activity.getString(R.string.cancel), null)
            }

            val appDialog = dialog.setPositiveButton(activity.getString(R.string.update), null).create()
            appDialog.show()

            // A listener set directly on the shown button replaces the default one that dismisses
            // the dialog. Whether the dialog closes is then up to onUpdateConfirmClick, which
            // receives the dialog.
            appDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                LoginActivity.onUpdateConfirmClick(activity, updateDto, appDialog, it)
            }
        }
    }
}

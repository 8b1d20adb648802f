/*
 * Uses the same Response routing as ApiResponseConsumer but without a presenter. OK data goes to
 * dataHandler. The specially checked code shows a toast and opens the login route. Other failures
 * go to errorHandler, or are thrown as an ApiException.
 */
package com.dramerex.android.feature.message.detail

import app.ext.navigation
import app.util2.showToastIfNotEmpty

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response

import io.reactivex.functions.Consumer

/**
 * 通用Response成功、失败处理。构造函数
 *
 * @param dataHandler response成功时处理的handler。如果要处理特殊data data为null时可以传 -> {}
 * @param errorHandler 需要特殊处理错误码时传errorCode特殊处理；否则缺省后只简单抛出错误信息
 * @param onFinally 成功或失败后都会进入的handler。不传执行null
 */
class DefaultResponseConsumer(
    private val dataHandler: ((Any?) -> Unit)?,
    private val onFinally: (() -> Unit)?,
    private val errorHandler: ((errorCode: String, errorMsg: String) -> Unit)?
) : Consumer<Any> {
    override fun accept(t: Any?) {
        val responseT = t as Response<*>
        if (responseT.isOk) {
            dataHandler?.invoke(responseT.data)
                ?: responseT.data ?: (Any::class.java).newInstance()
            onFinally?.invoke()
        } else if (responseT.errorCode == "10050001") {
            // 用户登录信息过期。弹出Toast后跳转到登录
            onFinally?.invoke()
            EpalApplication.instance.let { mContext ->
                mContext?.showToastIfNotEmpty(responseT.errorMsg)
            }
            navigation("/router/login")
        } else if (errorHandler == null) {
            // When all three handlers are null, as in loadOrderDetail, an OK response does
            // nothing, and any other code except the one above ends here.
            throw ApiException(responseT.errorMsg)
        } else {
            // A missing code or message is replaced by an empty string before the call.
            errorHandler.invoke(responseT.errorCode ?: "", responseT.errorMsg ?: "")
            onFinally?.invoke()
        }
    }
}

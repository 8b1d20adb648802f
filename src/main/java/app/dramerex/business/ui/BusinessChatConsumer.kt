/*
 * Handles the response of a chat request made from the business assistant screen. On success with
 * no entityParser, a true data flag logs an analytics event and opens the message detail route for
 * the given userId, and a false flag shows a "match finished" toast. When an entityParser is
 * given, the raw data goes to it instead. Error code 10050001 shows the server message and sends
 * the user to the login route. Any other error goes to onError, or is thrown as ApiException when
 * onError is null. onFinally runs on every path that does not throw.
 */
package app.dramerex.business.ui

import app.analytics.AnalyticsHolder
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity
import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter
import io.reactivex.functions.Consumer

class BusinessChatConsumer<T> constructor(private val entityParser: ((Any?) -> T?)?,
                                          private val onFinally: (() -> Unit)?,
                                          private val onError: ((String, String) -> Unit)?,
                                          private val presenter: BusinessAssistantPresenter,
                                          private val userId:Int
                                ) : Consumer<Response<T>> {

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            if (entityParser == null) {
                // Null data counts as false, so a missing flag shows the finished toast and does
                // not navigate.
                val data: Boolean = (it.data as Boolean?) ?: false
                if(data){
                    presenter.view.run {
                        AnalyticsHolder.logEvent("matchchatpv")
                        // Only user_id carries real data, taken from the constructor's userId. The
                        // other extras are always empty strings or zero.
                        ARouter.getInstance()
                            .build("/router/messageDetail")
                            .withInt("user_id", userId)
                            .withString("accountId", "")
                            .withString("productName", "")
                            .withInt("productId", 0)
                            .navigation()
                    }
                } else {
                    (presenter.view as BusinessAssistantActivity).run {
                        showToastIfNotEmpty(getString(R.string.match_is_finished))
                    }
                }

                onFinally?.invoke()
            } else {
                // The parser's return value is dropped, so the parser must apply its own result.
                entityParser.invoke(it.data)      //自定义解析
                onFinally?.invoke()
            }
        } else {
            if (it.errorCode == "10050001") {
                // onFinally runs here before the toast and the login navigation.
                onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)

                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // onError returns a non-null Unit, so the throw happens only when onError is null.
                // In that case the onFinally below is skipped.
                onError?.invoke(it.errorCode ?: "", it.errorMsg ?: "") ?: throw ApiException(it.errorMsg)
                onFinally?.invoke()
            }
        }
    }
}

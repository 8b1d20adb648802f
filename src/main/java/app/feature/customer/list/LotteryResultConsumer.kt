/*
 * Consumes the lottery checkout response. A successful answer with no custom onSuccess is written
 * into presenter state as a finished, successful request, with isFree and isEv cleared.
 * Login-error and failure routing match CheckoutConsumer, and onComplete follows every branch that
 * does not throw.
 */
package app.feature.customer.list

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CatLotteryRes
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class LotteryResultConsumer<T>(
    private val onSuccess: ((o: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onError: ((code: String, msg: String) -> Unit)? = null,
    val presenter: CatLotteryPresenter
) : Consumer<T & Any> {
    override fun accept(t: T & Any) {
        val res = t as Response<*>
        if (res.isOk()) {
            if (onSuccess == null) {
                // 预置流程|默认流程
                val data = res.data ?: CatLotteryRes::class.java.newInstance()
                val res2 = data as CatLotteryRes
                presenter.state.apply {
                    networkIsDone = true
                    networkIsSuccess = true
                    networkRes = res2
                    isFree = false
                    isEv = false
                }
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
                // With no onError, the ApiException leaves accept and is handled by the feeding
                // subscription's error path.
                throw ApiException(res.errorMsg)
            }
        }
    }
}

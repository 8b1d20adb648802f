/*
 * Handles the server reply to a game card delete as an RxJava Consumer and picks one of three
 * paths by the response status. On success it either hands the data to nextCallback or, with no
 * callback, updates the managing screen itself. A token-expiry code sends the user to login, and
 * any other error goes to errorCodeCallback or is thrown. completeCallback runs on every path that
 * does not throw.
 */
package app.gamecard.meet

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnMeetGameDel
import com.dramerex.android.feature.games.card.GameCardManagerActivity
import com.dramerex.android.feature.games.card.GameCardManagerPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * 删除游戏卡片的响应结果，对应的结果定义为：
 *
 * 服务端返回正常结果：如果未指定数据回调，则移除对应卡片、提示删除成功并发送[OnMeetGameDel]事件
 *
 * 服务端返回token过期：执行完成回调+Toast提示+跳转登录页面
 *
 * 服务端返回异常错误结果：如果添加了异常错误策略，则将请求错误信息传递出去，否则抛出异常
 *
 */
class GameCardDeleteConsumer<T>(
    private val nextCallback: ((Any?) -> Unit)? = null,
    private val completeCallback: (() -> Unit)?,
    private val errorCodeCallback: ((String, String) -> Unit)? = null,
    private val presenter: GameCardManagerPresenter,
    private val cardId: Int
) : Consumer<T> {

    override fun accept(it: T) {
        // Each emitted value must be a Response, or the cast fails.
        val response = it as Response<*>
        if (response.isOk()) {
            if (null == nextCallback) {
                response.data ?: Any::class.java.newInstance()
                (presenter.view as GameCardManagerActivity).apply {
                    adapter.remove(cardId)
                    showToastIfNotEmpty(this.getString(R.string.delete_successfully))
                    EventBus.getDefault().post(OnMeetGameDel())
                }.let { completeCallback?.invoke() }
            } else {
                nextCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // token过期
            completeCallback?.invoke()
            // The completion callback has already run above; the server's message is shown, then
            // the login route opens.
            EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            if (null == errorCodeCallback) {
                throw ApiException(response.errorMsg)
            } else {
                errorCodeCallback.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                completeCallback?.invoke()
            }
        }
    }
}

package app.message.detail.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.vo.OrdersAndAccidTips
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**
 * Handles a combined OrdersAndAccidTips response. With no successCallback, it copies tipsBl into
 * presenter.loading. If orders is non-null, it rewrites each order's cover from img7 in its
 * extendImg JSON, replaces presenter.remoteOrders and shows that list. Otherwise the raw data goes
 * to successCallback. Errors take the login-redirect, errorCallback or ApiException path shared by
 * the other response consumers.
 */
class OrdersTipsResponseConsumer(
    private val successCallback: ((data: OrdersAndAccidTips?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    private val errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
    private val presenter: MessageDetailPresenter
) : Consumer<Response<OrdersAndAccidTips>> {

    override fun accept(it: Response<OrdersAndAccidTips>) {
        if (it.isOk) {
            if (successCallback == null) {
                // A null payload becomes a fresh instance from the no-argument constructor, so
                // tipsBl and orders take their default values.
                val data = it.data ?: OrdersAndAccidTips::class.java.newInstance()
                presenter.loading = data.tipsBl
                // With null orders, remoteOrders and the shown list stay as they were, but loading
                // is still updated.
                data.orders?.let {
                    val gson = Gson()
                    it.forEach {
                        // A single Gson instance serves every order, and cover keeps its old value
                        // when parsing gives null or img7 is null.
                        it.cover = gson.fromJson(it.extendImg, ExtendImg::class.java)?.img7 ?: it.cover
                    }
                    presenter.remoteOrders.clear()
                    presenter.remoteOrders.addAll(it)

                    (presenter.view as MessageDetailActivity).showOrders(presenter.remoteOrders)
                }
                completeCallback?.invoke()
            } else {
                successCallback.invoke(it.data)
                completeCallback?.invoke()
            }
        } else {
            if (it.errorCode == "10050001") {
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (errorCallback == null) {
                    throw ApiException(it.errorMsg)
                } else {
                    errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}

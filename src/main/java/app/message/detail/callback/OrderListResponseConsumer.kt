/*
 * Handles the order list response for the message detail screen. With no successCallback, the
 * response is processed here: each order's cover is taken from img7 in its extendImg JSON,
 * presenter.remoteOrders is replaced, and the activity shows the list. With a successCallback, the
 * raw data goes to it instead. Failures take the same path as the other response consumers: a
 * login redirect for one code, then errorCallback, or else a thrown ApiException.
 */
package app.message.detail.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.imbean.IMRemote.IMRemoteOrder
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class OrderListResponseConsumer(
    private val successCallback: ((data: List<IMRemoteOrder>?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    private val errorCallback: ((errorCode: String, errorMsg: String) -> Unit)?,
    private val presenter: MessageDetailPresenter
) : Consumer<Response<List<IMRemoteOrder>>> {

    override fun accept(it: Response<List<IMRemoteOrder>>) {
        if (it.isOk) {
            if (successCallback == null) {
                @Suppress("UNCHECKED_CAST")
                val data = it.data ?: emptyList<IMRemoteOrder>()
                data.forEach {
                    // Gson returns null for null or empty JSON, so cover keeps its old value in
                    // that case or when img7 is null.
                    it.cover = Gson().fromJson(it.extendImg, ExtendImg::class.java)?.img7 ?: it.cover
                }
                // Clearing before addAll makes the presenter's list hold exactly this response.
                presenter.remoteOrders.clear()
                presenter.remoteOrders.addAll(data)

                (presenter.view as MessageDetailActivity).showOrders(data)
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

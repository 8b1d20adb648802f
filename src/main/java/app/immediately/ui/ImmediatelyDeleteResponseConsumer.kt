/*
 * Handles the server reply to an immediately card delete. On success with no nextCallback it calls
 * presenter.loadCard(false), removes the card with cardId from the fragment's adapter and
 * refreshes the empty view; otherwise the data goes to nextCallback. A token-expiry code shows the
 * message and opens login, and other errors go to errorCodeCallback or are thrown.
 * completeCallback runs on every path that does not throw.
 */
package app.immediately.ui

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.immediately.ImmediatelyFragment
import com.dramerex.android.feature.immediately.ImmediatelyPresenter
import io.reactivex.functions.Consumer

/**
 * 删除即刻卡片响应回调
 *
 */
class ImmediatelyDeleteResponseConsumer<T>(
    private val nextCallback: ((Any?) -> Unit)?,
    private val completeCallback: (() -> Unit)?,
    private val errorCodeCallback: ((String, String) -> Unit)?,
    private val presenter: ImmediatelyPresenter,
    private val cardId: Int
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as Response<*>
        if (response.isOk()) {
            if (null == nextCallback) {
                (response.data ?: Any::class.java.newInstance()).apply {
                    (presenter.view as ImmediatelyFragment).apply {
                        presenter.loadCard(false)
                        // The scan never stops early, so the last match wins: ids [5, 7, 5] with
                        // cardId 5 give index 2. No match leaves -1, and nothing is removed.
                        var index = -1
                        for ((i, card) in adapter.data.withIndex()) {
                            if (card.id == cardId) {
                                index = i
                            }
                        }
                        if (index >= 0) {
                            adapter.remove(index)
                            adapter.notifyDataSetChanged()
                        }
                        // This runs even when no item matched, so the empty view follows the
                        // adapter's current contents.
                        updateEmptyView()
                    }
                }.let { completeCallback?.invoke() }
            } else {
                nextCallback.invoke(response.data)
                completeCallback?.invoke()
            }
        } else if (response.errorCode == "10050001") {
            // token过期
            completeCallback?.invoke()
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

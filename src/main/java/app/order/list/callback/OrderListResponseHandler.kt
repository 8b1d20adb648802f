/*
 * Consumes an order list API response. A success goes to the success callback when one is given.
 * Otherwise the response list replaces the activity's order list, and each item's cover is taken
 * from its extended image JSON. The adapter then gets the new list and an empty view. Code
 * 10050001 toasts and navigates to login; other errors go to the error callback or are thrown.
 */
package app.order.list.callback

import android.view.LayoutInflater
import android.view.View
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.detail.order.HisOrderListActivity
import com.dramerex.android.feature.message.detail.order.HisOrderListPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class OrderListResponseHandler<T>(
        successCallback: ((Any?) -> Unit)?,
        private val completeCallback: (() -> Unit)?,
        errorCallback: ((String, String) -> Unit)?,
        private val presenter: HisOrderListPresenter,
) : Consumer<Any> {
    private val successCallback: ((Any?) -> Unit)? = successCallback
    private val errorCallback: ((String, String) -> Unit)? = errorCallback

    override fun accept(any: Any) {
        val response = any as Response<*>
        if (response.isOk) {
            if (successCallback != null) {
                successCallback(response.data);
                completeCallback?.invoke();
            } else {
                // Null data counts as an empty list, so the order list is cleared and the empty
                // view shows. The cast is unchecked, so a wrong element type fails only when items
                // are read below.
                val data = response.data ?: emptyList<Any>()
                @Suppress("UNCHECKED_CAST")
                val list = data as List<Nothing>

                // The presenter's view must be a HisOrderListActivity, or this cast throws.
                val view = presenter.view as HisOrderListActivity

                val adapter = view.orderAdapter()

                // A new empty layout is inflated, with no parent, on each successful response and
                // filled with the game empty image and text.
                val x = LayoutEmptyBinding.bind(LayoutInflater.from(view).inflate(R.layout.layout_empty, null, false))

                x.emptyImage.setImageResource(R.mipmap.ic_empty_game)
                x.emptyText.let { CommonUtils.setTextFromResource(x.root, R.string.empty_game, it) }
                x.emptyImage.visibility = View.VISIBLE
                x.emptyText.visibility = View.VISIBLE

                adapter.setEmptyView(x.root)

                // Clearing first makes each response replace the list rather than append to it.
                view.orderList.clear()
                view.orderList.addAll(list)

                // Take each item's cover from the img7 field of its extended image JSON
                val g = Gson()
                for (i in view.orderList.size - 1 downTo 0) {
                    // A null or empty productExtendImg, or a missing img7, keeps the existing
                    // cover; malformed JSON makes Gson throw.
                    view.orderList[i].productCover = g.fromJson(view.orderList[i].productExtendImg, ExtendImg::class.java)?.img7 ?: view.orderList[i].productCover
                }
                view.orderAdapter().setList(view.orderList)
                completeCallback?.invoke();
            }
        } else {
            if (response.errorCode == "10050001") {
                completeCallback?.invoke();
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else {
                val ec = errorCallback ?: throw ApiException(response.errorMsg)
                ec(response.errorCode ?: "", response.errorMsg ?: "");
                completeCallback?.invoke();
            }
        }
    }
}

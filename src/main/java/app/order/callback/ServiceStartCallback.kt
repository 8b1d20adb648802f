/*
 * Handles a Response for one row of the orders list, picked by position, after casting the
 * incoming value to Response. Unlike the other callbacks here, it keeps the passed onSuccess and
 * onFailure, so a caller can replace the built-in row update or the throw on error. On every path
 * that does not throw, onComplete runs last. The exception is error code 10050001, where
 * onComplete runs before the toast and the navigation to /router/login.
 */
package app.order.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.OrdersFragment
import com.dramerex.android.feature.order.OrdersPresenter
import com.dramerex.android.feature.order.OrdersTabActivity
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

class ServiceStartCallback<T>(
    onSuccess: ((data: Any?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onFailure: ((err: String, msg: String) -> Unit)? = null,
    private val presenter: OrdersPresenter,
    private val position: Int
) : Consumer<Any> {
    // The passed success and failure handlers; either may be null
    private val onSuccess: ((data: Any?) -> Unit)? = onSuccess
    private val onFailure: ((err: String, msg: String) -> Unit)? = onFailure

    override fun accept(responseAsync: Any) {
        val response = responseAsync as Response<*>
        if (response.isOk()) {

            // Without onSuccess, an OK response updates the row here.
            if (null == this.onSuccess) {

                var responseData = if (null != response.data) response.data else {
                    Any::class.java.newInstance()
                }

                presenter.view.let {

                    val fragment = it as OrdersFragment

                    // Sets orderStatus to 300 and stores the time left until serviceTime. For
                    // example, serviceTime 1,000,000 with a clock reading of 400,000 stores
                    // 600,000, and a serviceTime already passed stores a negative value.
                    fragment.ordersAdapter.data[position].orderStatus = 300
                    fragment.ordersAdapter.data[position].countInServiceMs =
                        fragment.ordersAdapter.data[position].serviceTime - System.currentTimeMillis()
                    // The tab refresh after this redraw needs the fragment's activity to be an
                    // OrdersTabActivity, or the cast throws and onComplete is skipped.
                    fragment.ordersAdapter.notifyDataSetChanged()

                    (fragment.activity as OrdersTabActivity).refreshTabs()

                }

                if (null != onComplete) {

                    onComplete.invoke()

                }

            } else {

                // A caller-supplied onSuccess receives the raw data, which may be null, and the
                // row is left unchanged.
                onSuccess!!.invoke(response.data)

                if (null != onComplete) {

                    onComplete.invoke()

                }

            }

        } else {

            if (response.errorCode == "10050001") {

                // Here onComplete runs before the toast and navigation rather than after them.
                if (null != onComplete) {

                    onComplete.invoke()

                }

                EpalApplication.instance?.let {
                    showToastIfNotEmpty(it, response.errorMsg)
                }

                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )

            } else {

                // Without onFailure, any other error throws ApiException and onComplete
                // does not run.
                if (null == this.onFailure) {

                    throw ApiException(response.errorMsg)

                }

                // A null errorCode or errorMsg reaches onFailure as an empty string, and
                // onComplete follows only if onFailure returns normally.
                onFailure!!.invoke(response.errorCode ?: "", response.errorMsg ?: "")

                if (null != onComplete) {

                    onComplete.invoke()

                }

            }

        }

    }
}

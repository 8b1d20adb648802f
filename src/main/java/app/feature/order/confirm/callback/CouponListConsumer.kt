/*
 * Loads the coupon list response into the confirm-order screen and chooses which coupon entrance
 * to show. accept casts the item to Response. When isOk is true, it appends the returned coupons
 * to the activity's coupons list, then calls showCouponEntrance with 1 if the list is empty and 2
 * otherwise. Since onFailure is null here, an error other than the login code throws ApiException.
 */
package app.feature.order.confirm.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CouponListResponse
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity
import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter
import io.reactivex.functions.Consumer
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty

class CouponListConsumer<T>(
    onSuccess: ((Any?) -> Unit)?,
    onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    val presenter: ConfirmOrderPresenter
) : Consumer<T> {
    // Only the presenter is kept; every callback stays null.
    val onSuccess: ((Any?) -> Unit)? = null
    val onComplete: (() -> Unit)? = null
    val onFailure: ((String, String) -> Unit)? = null

    override fun accept(it: T) {
        val response = it as Response<*>
        if (response.isOk) {
            if (onSuccess == null) {
                // When data is null, a CouponListResponse is built by reflection, so its default
                // datas is what gets appended.
                val output =
                    (response.data ?: CouponListResponse::class.java.newInstance()) as CouponListResponse
                (presenter.view as ConfirmOrderActivity).also {
                    // Coupons are appended, not replaced, so the emptiness check below sees
                    // earlier entries plus this response's datas.
                    it.coupons.addAll(output.datas)
                    if(it.coupons.isEmpty()) {
                        // For example, an empty list plus an empty datas gives 1, while a single
                        // coupon from any response gives 2.
                        it.showCouponEntrance(1)
                    } else {
                        it.showCouponEntrance(2)
                    }
                }
                onComplete?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
            // This error code sends the user to the login page
            if (response.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let { showToastIfNotEmpty(it, response.errorMsg) }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // This throw carries errorMsg out of accept, and onComplete is not reached.
                if (onFailure == null) throw ApiException(response.errorMsg) else {
                    onFailure(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                }
            }
        }
    }
}

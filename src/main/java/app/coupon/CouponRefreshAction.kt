/*
 * Function object that reloads the coupons fragment's data when invoked.
 */
package app.coupon

import com.dramerex.android.feature.coupon.CouponsFragment

class CouponRefreshAction(
    val fragment: CouponsFragment
) : () -> Unit {

    override fun invoke() {
        fragment.loadData()
    }
}

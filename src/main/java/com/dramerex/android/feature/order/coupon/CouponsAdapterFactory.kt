/*
 * Builds a new, empty coupon adapter on each call; the activity uses it as its lazy initializer.
 */
package com.dramerex.android.feature.order.coupon

object CouponsAdapterFactory : () -> CouponsChooseAdapter {

    override fun invoke() = CouponsChooseAdapter()
}

/*
 * Wraps a list of Coupon entries with pn, ps, tc and sort fields.
 */
package com.dramerex.android.entity.response

data class CouponListResponse(
    var datas: List<Coupon>,
    var pn: Int,
    var ps: Int,
    var sortField: Any,
    var sortType: String,
    var tc: Int
)

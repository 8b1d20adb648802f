/*
 * Filters coupons by card status; each new instance starts at page 1, size 20, sorted DESC on
 * EXP_TIME.
 */
package com.dramerex.android.entity.dto

data class CouponQueryDTO (
    var cardStatus: String
) {
    /**
     * Declared in the body, so the generated equals, hashCode, copy and toString ignore page and
     * orderField.
     */
    var page: Page = Page()
    var orderField: String = "EXP_TIME"

    class Page {
        var pn: Int = 1
        var ps: Int = 20
        var sortType: String = "DESC"
    }
}

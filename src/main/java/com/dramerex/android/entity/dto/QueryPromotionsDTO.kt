package com.dramerex.android.entity.dto

/** One page of the merchant's promotions of the given discount types. */
class QueryPromotionsDTO : PageQuery() {
    var discountTypeList: List<String>? = null
}

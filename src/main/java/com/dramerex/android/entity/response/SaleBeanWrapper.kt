/*
 * Wraps up to three optional beans, with itemType telling which kind of row it is.
 */
package com.dramerex.android.entity.response

data class SaleBeanWrapper(
    val itemType: Int,
    var saleBean: SaleBean? = null,
    var saleTotalBean: SaleTotalBean? = null,
    var saleTitleBean: SaleTitleBean? = null
) {
    /**
     * Distinct itemType values 1, 2 and 3 for title, content and head rows.
     */
    companion object {
        const val TYPE_TITLE = 0x1
        const val TYPE_CONTENT = 0x2
        const val TYPE_HEAD = 0x3
    }
}

/*
 * Live query passing its page number to PageQuery, with an optional product type filter.
 */
package com.dramerex.android.entity.dto

data class QueryLiveDTO(
    var pn: Int,
    var productTypeId: Int? = null
) : PageQuery(pn)

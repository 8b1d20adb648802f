/*
 * Product search values: productTypeId is required, while searchName may stay null.
 */
package com.dramerex.android.entity.dto

data class SearchProductDTO(
    var productTypeId: Int,
    var searchName: String? = null
)

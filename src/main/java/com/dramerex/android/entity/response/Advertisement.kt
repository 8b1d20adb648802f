/*
 * Mutable advertisement record: every property is required yet can be reassigned after
 * construction.
 */
package com.dramerex.android.entity.response

data class Advertisement(
    var customType: String,
    var ext: String,
    var id: Int,
    var imageUrl: String,
    var orders: Int,
    var status: String,
    var url: String,
    var versionNum: String
)

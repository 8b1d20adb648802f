/*
 * Carries a list of UserRemind items plus paging and sort fields.
 */
package com.dramerex.android.entity.response

data class RemindListResponse(
    var datas: List<UserRemind>,
    var pn: Int,
    var ps: Int,
    var sortField: Any,
    var sortType: String,
    var tc: Int
)

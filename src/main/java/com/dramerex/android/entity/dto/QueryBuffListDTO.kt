package com.dramerex.android.entity.dto

/** One page of wallet transactions between startTime and endTime. */
class QueryBuffListDTO(page: Int) : PageQuery(page) {
    var startTime: Long = 0
    var endTime: Long = 0
}

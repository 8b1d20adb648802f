/*
 * Pairs notice type codes with a page number passed to PageQuery.
 */
package com.dramerex.android.entity.dto

data class NoticeTypeDTO(
        val types:List<String>,
        var pn:Int) : PageQuery(pn)

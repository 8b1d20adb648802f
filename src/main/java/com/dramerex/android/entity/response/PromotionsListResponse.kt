/*
 * Holds one page of Promotions with the paging fields pageSize, pn and tv.
 */
package com.dramerex.android.entity.response

class PromotionsListResponse (
    var datas: List<Promotions>,
    var pageSize: Int,
    var pn: Int,
    var tv: Int
)

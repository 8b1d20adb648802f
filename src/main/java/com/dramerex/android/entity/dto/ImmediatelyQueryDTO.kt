package com.dramerex.android.entity.dto

/**
 * Defaults ask for 20 items in the BACKOFF direction, with id and excludeId null.
 */
class ImmediatelyQueryDTO {
    /**
     * Values for direction; the field is a plain String, so other values aren't rejected.
     */
    companion object {
        /*** 查询上一页*/
        const val BACKOFF = "BACKOFF"

        /*** 查询下一页*/
        const val FORWARD = "FORWARD"
    }

    /*** 查询的数量*/
    var ps: Int = 20

    /*** ID*/
    var id: Int? = null

    /*** 查询方向 BACKOFF 查询上一页，FORWARD 下一页*/
    var direction: String = BACKOFF

    /*** 查询时需要排除的ID*/
    var excludeId: Int? = null
}

/*
 * Describes one promotion for a product, with original and discounted prices, free-order limits
 * and status strings; @Parcelize lets it travel in an Intent or Bundle.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Default values fill bizType, productName, priceUnitDesc, serviceId and serviceName when a caller
 * omits them.
 */
@Parcelize
data class Promotions (
    var bizId: Int,
    var bizType: String = "",
    var code: String?,
    var discountAmount: Double,
    var freeOrderExpTime: Long,
    var freeOrderMax: Long,
    var freeOrderUse: Long,
    var discountPrice: Long,
    var discountType: String,
    var discountNum: String?,
    var id: Int,
    var originalPrice: Long,
    var productAudit: Int,
    var productName: String? = "",
    var priceUnitDesc: String? = "", //单位
    var productStatus: Int,
    var status: String,
    var serviceId: Int = 0,
    var serviceName: String? = null

) : Parcelable{
    /**
     * String constants kept on the companion, so they are read without an instance.
     */
    companion object {
        var ONLINE = "ONLINE"
        var OFFLINE = "OFFLINE"
        var DISABLED = "DISABLED"
    }
}

/*
 * Holds one skill's price and promotion settings as a Parcelable model and derives yes/no
 * promotion checks from the string codes in discountType and discountUseType. Each check returns
 * false when its code is null or empty. sameName is declared outside the constructor, so it is
 * skipped when parceling and takes no part in the data class equality, hashing or copy.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 技能价格信息
 */
@Parcelize
data class SkillService(
        var id: Int = 0,
        var serviceName: String? = null,
        var price: Long = 0,
        var priceUnit: String = "UNIT_1",//计价单位
        var priceUnitDesc: String? = null,//计价单位描述
        var discountType: String? = null,//促销类型(DISCOUNT 折扣，BUYER_GIFT[买几送几],FREE_ORDER 首次免费)
        var discountPrice: Long = 0,
        var discountAmount: Double = 0.0,
        var discountNum: String? = null,//买几送几，满多少送多
        var discountUseType: String? = null,//促销类型及时间结束时间操作类型
        var discountTime: Long = 0,//促销结束时间
        var setDiscount: Boolean = false//是否设置过促销方案
) : Parcelable {
    //当前是否已存在相同技能，不参与序列化和比较
    @IgnoredOnParcel
    var sameName: Boolean = false

    /**
     * 判断促销活动是否是店铺的折扣
     */
    fun hasDiscount(): Boolean {
        // Only these three codes count as a discount here, so BUYER_GIFT and FREE_ORDER promotions
        // return false.
        if (!TextUtils.isEmpty(discountType) && (discountType == "DISCOUNT" || discountType == "VIP_DISCOUNT" || discountType == "SVIP_DISCOUNT")) {
            return true
        }
        return false
    }

    fun isSharePromoOrder(): Boolean {
        if (TextUtils.isEmpty(this.discountUseType)) return false
        // Only the exact code OUT returns true; any other non-empty value returns false.
        return if ("OUT" == this.discountUseType) true else false
    }

    /**
     * 买几送几判断
     */
    fun buyGetOrder(): Boolean {
        return if (TextUtils.isEmpty(this.discountType)) false else if ("BUYER_GIFT" == this.discountType) true else false
    }

    /**
     * 免费体验判断
     */
    fun freeOrder(): Boolean {
        return if (TextUtils.isEmpty(this.discountType)) false else if ("FREE_ORDER" == this.discountType) true else false
    }

    /**
     * 将买几送几的数值转换为集合列表
     */
    fun getBuyGetDiscountNum(): List<String> {
        // A null or empty value gives ["0", "0"], so the result still has two entries in that
        // case.
        if (discountNum.isNullOrEmpty()) {
            val zeroList = ArrayList<String>()
            zeroList.add("0")
            zeroList.add("0")
            return zeroList
        }
        // For example "2-1" gives ["2", "1"], while a value with no dash gives a one-element list.
        return discountNum?.split("-") ?: ArrayList<String>()
    }
}

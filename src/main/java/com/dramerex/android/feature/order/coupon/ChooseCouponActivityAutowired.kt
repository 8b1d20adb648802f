/*
 * Fills ChooseCouponActivity's injected fields from its launching intent. "coupon" is read as a
 * Parcelable, and "coupons" is read as a Serializable cast to a list of Coupon.
 */
package com.dramerex.android.feature.order.coupon

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.Coupon

class `ChooseCouponActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not a ChooseCouponActivity.
        val substitute = target as ChooseCouponActivity

        substitute.selectedCoupon = substitute.intent.getParcelableExtra("coupon")
        // A missing extra yields null here, which replaces the field's empty-list default.
        substitute.coupons = substitute.intent.getSerializableExtra("coupons")
            as ArrayList<Coupon>?
    }
}

/*
 * Fills PromotionsEditActivity's routed fields from its intent: promotions comes from the
 * "promotions" parcelable extra, and type comes from the "type" string. When there are no extras
 * or no "type" key, type keeps its current value.
 */
package com.dramerex.android.feature.promotion.discount.edit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.Promotions

class PromotionsEditActivityARouterAutowired : ISyringe {
  // call serialize service
  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PromotionsEditActivity

    substitute.promotions = substitute.intent.getParcelableExtra<Promotions>("promotions")

    substitute.type = if (null == substitute.intent.extras) {
      substitute.type
    } else {
      substitute.intent.extras.getString("type", substitute.type)
    }
  }
}

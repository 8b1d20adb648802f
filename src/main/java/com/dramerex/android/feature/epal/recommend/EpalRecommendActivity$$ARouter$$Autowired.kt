/*
 * Copies the "recommendType" and "forYouFreeOrder" intent extras into the matching
 * EpalRecommendActivity fields, using each field's current value as the default when an extra is
 * absent; the activity runs it through ARouter.getInstance().inject(this).
 */
package com.dramerex.android.feature.epal.recommend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EpalRecommendActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    public override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EpalRecommendActivity
        substitute.recommendType = substitute.intent.getIntExtra("recommendType", substitute.recommendType)
        substitute.forYouFreeOrder = substitute.intent.getBooleanExtra("forYouFreeOrder", substitute.forYouFreeOrder)
    }
}

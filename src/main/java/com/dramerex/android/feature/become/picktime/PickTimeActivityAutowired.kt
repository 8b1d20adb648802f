/*
 * Copies router extras into a PickTimeActivity: title keeps its current value when the extras or
 * the key are missing, and pickedTime is assigned only when a parcel is present.
 */
package com.dramerex.android.feature.become.picktime

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.PickedTime

class `PickTimeActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast is unchecked, so the target must be a PickTimeActivity or this throws.
        val t = target as PickTimeActivity
        t.title = t.intent.getExtras()?.getString("title", t.title) ?:
            t.title
        t.intent.getParcelableExtra<PickedTime>("pickedTime")?.let { t.pickedTime = it }
    }

}

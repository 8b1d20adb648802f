/*
 * ARouter injector for SubscribeActivity. It looks up the SerializationService, casts the target
 * to SubscribeActivity, and copies the "type" and "currItem" int extras onto its fields.
 */
package com.dramerex.android.feature.subscribe

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any target that is not a SubscribeActivity throws ClassCastException here.
        val t = `object` as SubscribeActivity

        // A missing extra keeps the field's current value, which is 0 unless set earlier.
        t.type = t.intent.getIntExtra("type", t.type)
        t.currItem = t.intent.getIntExtra("currItem", t.currItem)
    }
}

/*
 * Reads the user Parcelable extra from the target activity's intent and assigns it to user only
 * when present; if it is missing, user stays unassigned.
 */
package com.dramerex.android.feature.follow

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.User

open class `IMFollowActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(any: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var target: IMFollowActivity = any as IMFollowActivity
        target.intent.getParcelableExtra<User>("user")?.let { target.user = it }
    }

}

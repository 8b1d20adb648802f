/*
 * Copies the "user" and "tab" intent extras into a FollowTabActivity when ARouter injects it.
 */
package com.dramerex.android.feature.follow

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.User

class `FollowTabActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = target as FollowTabActivity
        // The user is assigned only when the extra is present; otherwise the lateinit field stays
        // unset.
        substitute.intent.getParcelableExtra<User>("user")?.let { substitute.user = it }
        // A missing "tab" extra keeps the current tabIndex, which is 0 by default.
        substitute.tabIndex = substitute.intent.getIntExtra("tab", substitute.tabIndex)
    }
}

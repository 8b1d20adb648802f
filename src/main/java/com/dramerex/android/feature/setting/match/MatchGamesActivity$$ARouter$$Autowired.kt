/*
 * Fills MatchGamesActivity's games field when ARouter injects the activity. It reads the
 * serializable intent extra "games" as an ArrayList of Pms, and leaves the field unassigned when
 * that extra is missing.
 */
package com.dramerex.android.feature.setting.match

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.EpalMatchSetting

class `MatchGamesActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService : SerializationService? = null

    override fun inject(target : Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MatchGamesActivity
        (substitute.intent.getSerializableExtra("games") as java.util.ArrayList<EpalMatchSetting.Pms>?)?.let {
            substitute.games = it
        }
    }

}

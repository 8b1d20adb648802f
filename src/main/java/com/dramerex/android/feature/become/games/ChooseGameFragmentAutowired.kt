/*
 * Copies router arguments from a ChooseGameFragment's bundle into its fields when ARouter.inject
 * runs. games is assigned only when present, and each flag and type reads its key with the field's
 * current value as the default, so absent keys keep the declared defaults. The bundle must be
 * non-null, since every read uses !!.
 */
package com.dramerex.android.feature.become.games

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.Game

class ChooseGameFragmentAutowired : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val obj = target as ChooseGameFragment
        val games = obj.arguments!!.getSerializable("games") as ArrayList<Game>?
        if (games != null) obj.games = games
        obj.becomeEapl = obj.arguments!!.getBoolean("isBecomeEapl", obj.becomeEapl)
        obj.team = obj.arguments!!.getBoolean("isTeam", obj.team)
        obj.checkApplyed = obj.arguments!!.getBoolean("checkApplyed", obj.checkApplyed)
        obj.meetChoose = obj.arguments!!.getBoolean("isMeetChoose", obj.meetChoose)
        obj.likeChoose = obj.arguments!!.getBoolean("isLikeChoose", obj.likeChoose)
        obj.type = obj.arguments!!.getInt("type", obj.type)
    }
}

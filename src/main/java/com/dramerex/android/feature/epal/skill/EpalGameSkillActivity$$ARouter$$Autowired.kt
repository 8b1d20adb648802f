/*
 * Fills an EpalGameSkillActivity's game, customName and filterTabType from its launching intent
 * when ARouter injects it, and looks up the SerializationService first.
 */
package com.dramerex.android.feature.epal.skill

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.entity.response.Game

class `EpalGameSkillActivity$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as EpalGameSkillActivity
    // The !! makes injection throw if the intent carries no "game" parcelable.
    substitute.game = substitute.intent.getParcelableExtra<com.dramerex.android.entity.response.Game>("game")!!
    // If there are no extras or no such key, customName keeps its current value, as the int
    // default does for filterTabType.
    substitute.customName = substitute.intent.extras?.getString("customName", substitute.customName) ?: substitute.customName
    substitute.filterTabType = substitute.intent.getIntExtra("filterTabType", substitute.filterTabType)
  }
}

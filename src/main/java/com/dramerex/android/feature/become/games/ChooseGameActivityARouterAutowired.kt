/*
 * ARouter runs this injector when ChooseGameActivity calls inject(this). It copies the intent
 * extras isBecomeEapl, checkApplyed and chooseId into the activity's fields. Each current field
 * value is the default for its read, so an absent extra keeps the field's initial value; for
 * example, isBecomeEapl stays true and chooseId stays 0.
 */
package com.dramerex.android.feature.become.games

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

//<editor-fold defaultstate="collapsed" desc="ARouter Autowired Class">
class `ChooseGameActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: com.dramerex.android.feature.become.games.ChooseGameActivity = target as com.dramerex.android.feature.become.games.ChooseGameActivity
        substitute.isBecomeEapl = substitute.intent.getBooleanExtra("isBecomeEapl", substitute.isBecomeEapl)
        substitute.checkApplyed = substitute.intent.getBooleanExtra("checkApplyed", substitute.checkApplyed)
        substitute.chooseId = substitute.intent.getIntExtra("chooseId", substitute.chooseId)
    }
}
//</editor-fold>

/*
 * Sets SearchActivity.filterType from the launching intent's int extra "filterType" and keeps the
 * current value when the extra is missing; it also looks up ARouter's SerializationService.
 */
package com.dramerex.android.feature.games.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService : SerializationService? = null

    override fun inject(target : Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var _obj = target as SearchActivity
        _obj.filterType = _obj.intent.getIntExtra("filterType", _obj.filterType)
    }
}

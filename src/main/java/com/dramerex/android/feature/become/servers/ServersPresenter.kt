package com.dramerex.android.feature.become.servers

import app.account.LanguageApi
import app.account.SkillApi
import app.become.servers.callback.ServersBridge
import com.dramerex.android.app.AbsPresenter

class ServersPresenter : AbsPresenter() {
    /**
     * All three lateinit fields must be assigned before any access, or it throws.
     */
    lateinit var view: ServersBridge
    lateinit var service: SkillApi
    lateinit var model: LanguageApi
}

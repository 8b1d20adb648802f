package com.dramerex.android.feature.personal.gmt

import com.dramerex.android.app.AbsPresenter
import app.account.UserApi
import app.personal.info.gmt.GmtView

class GmtPresenter :
        AbsPresenter() {

    /**
     * It is lateinit, so reading it before assignment throws.
     */
    lateinit var view: GmtView
    @JvmField
    var repository: UserApi? = null
}

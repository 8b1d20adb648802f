package com.dramerex.android.feature.frame

import app.account.UserApi
import app.frame.FrameView
import com.dramerex.android.app.AbsPresenter

class FramePresenter : AbsPresenter() {

    /**
     * Must be assigned before first use, or access throws UninitializedPropertyAccessException.
     */
    lateinit var view: FrameView

    lateinit var service: UserApi

}

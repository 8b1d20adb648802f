/*
 * Holds the view contract and user API that SettingActivity's logout uses; both are lateinit, so
 * reading them before injection throws.
 */
package com.dramerex.android.feature.setting

import app.account.UserApi
import app.ui.settings.SettingContract
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class SettingPresenter @Inject constructor() : AbsPresenter() {

    @Inject
    lateinit var view: SettingContract

    @Inject
    lateinit var userService: UserApi
}

/*
 * Holds the view callback and UserApi that IMSettingActivity.blockUser needs for block requests.
 */
package com.dramerex.android.feature.message.setting

import app.account.UserApi
import app.message.setting.handler.SettingListener

import com.dramerex.android.app.AbsPresenter

class IMSettingPresenter : AbsPresenter() {

    lateinit var view: SettingListener
    lateinit var userService: UserApi
}

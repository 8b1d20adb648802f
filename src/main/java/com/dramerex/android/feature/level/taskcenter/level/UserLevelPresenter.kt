/*
 * Holds the injected UserApi that UserLevelFragment uses to fetch levels, plus a lateinit view
 * that must be assigned before it is read.
 */
package com.dramerex.android.feature.level.taskcenter.level

import app.account.UserApi
import app.feature.level.taskcenter.callback.UserLevelView
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class UserLevelPresenter : AbsPresenter() {

    @Inject
    lateinit var userService: UserApi

    lateinit var view: UserLevelView
}

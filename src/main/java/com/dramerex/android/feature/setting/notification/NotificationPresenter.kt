/*
 * Presenter holding a view field and an injected UserApi that NotificationActivity calls directly
 * for its switch requests.
 */
package com.dramerex.android.feature.setting.notification

import app.account.UserApi
import app.notification.callbacks.NotificationView
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class NotificationPresenter @Inject constructor() : AbsPresenter() {
    lateinit var view: NotificationView

    @Inject
    lateinit var server: UserApi
}

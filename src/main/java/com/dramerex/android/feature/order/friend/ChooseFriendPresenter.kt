/*
 * Holds the injected view and the UserApi service. The fragment calls the service directly and
 * registers its subscriptions through addDisposable.
 */
package com.dramerex.android.feature.order.friend

import app.account.UserApi
import app.order.friend.page.FriendPageView
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

class ChooseFriendPresenter @Inject constructor() : AbsPresenter() {
    @Inject
    lateinit var view: FriendPageView

    @Inject
    lateinit var service: UserApi
}

package com.dramerex.android.feature.message.detail.order

import app.account.SkillApi
import app.order.list.callback.OrderListCallback
import com.dramerex.android.app.AbsPresenter
import javax.inject.Inject

/**
 * Holds the injected view and skill API of the skills list of the other user in a chat.
 */
class HisOrderListPresenter : AbsPresenter() {
    @Inject
    lateinit var view: OrderListCallback

    @Inject
    lateinit var skillApi: SkillApi
}

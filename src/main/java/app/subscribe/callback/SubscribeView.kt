package app.subscribe.callback

import app.base.BaseView

/**
 * BaseView plus the call the receipt check makes once the membership changed.
 */
interface SubscribeView : BaseView {
    fun notifyVipStatusChanged()
}

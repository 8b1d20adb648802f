package app.message.detail.callback

import app.base.PaymentView

/**
 * @Description      im详情页面
 */

interface MessageDetailView : PaymentView {
    /** The callbacks name hiding the loading dialog so too. */
    fun dismiss() = dismiss2()

    fun dismissLoading() = dismiss2()
}

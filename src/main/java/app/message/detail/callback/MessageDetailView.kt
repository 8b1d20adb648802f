package app.message.detail.callback

import app.base.PaymentView

/**
 * @Description      im详情页面
 */

interface MessageDetailView : PaymentView

package app.message.detail.callback

import app.base.BaseView

/**
 * @Description      im详情页面
 */

interface MessageDetailView : BaseView

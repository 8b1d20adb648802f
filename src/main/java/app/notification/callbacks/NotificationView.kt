package app.notification.callbacks

import app.base.BaseView

/**
 * View type for the notification screen. It adds nothing to BaseView.
 */
interface NotificationView : BaseView

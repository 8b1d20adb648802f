package app.notification.callbacks

import app.base.PaymentView

/**
 * View type for the notification screen. It adds nothing to PaymentView.
 */
interface NotificationView : PaymentView

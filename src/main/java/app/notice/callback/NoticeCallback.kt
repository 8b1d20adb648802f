package app.notice.callback

import app.base.PaymentView

/**
 * Marker contract for the notice screen; adds nothing to PaymentView.
 */
interface NoticeCallback : PaymentView

package app.notice.detail

import app.base.PaymentView

/**
 * Marker contract for message detail; adds nothing to PaymentView.
 */
interface MessageDetailCallback : PaymentView

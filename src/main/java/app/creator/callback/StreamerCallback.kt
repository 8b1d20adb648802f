package app.creator.callback

import app.base.PaymentView

/**
 * View contract for the streamer screen; adds nothing to PaymentView.
 */
interface StreamerCallback : PaymentView

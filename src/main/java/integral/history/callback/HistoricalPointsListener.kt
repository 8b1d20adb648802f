package integral.history.callback

import app.base.PaymentView

/**
 * Adds nothing to PaymentView.
 */
interface HistoricalPointsListener : PaymentView

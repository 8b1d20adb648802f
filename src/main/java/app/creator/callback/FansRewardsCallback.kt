package app.creator.callback

import app.base.PaymentView

/**
 * View contract for the fans rewards screen; adds nothing to PaymentView.
 */
interface FansRewardsCallback : PaymentView

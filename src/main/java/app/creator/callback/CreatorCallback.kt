package app.creator.callback

import app.base.PaymentView

/**
 * View contract for the creator screen; adds nothing to PaymentView.
 */
interface CreatorCallback: PaymentView

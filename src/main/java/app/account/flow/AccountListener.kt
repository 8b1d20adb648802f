package app.account.flow

import app.base.PaymentView

/**
 * Adds no members of its own; it only carries the PaymentView contract.
 */
interface AccountListener: PaymentView

package app.merchant.business.callback

import app.base.PaymentView

/**
 * Adds no members of its own: the screen contract is PaymentView alone.
 */
interface MerchantBusinessBase : PaymentView

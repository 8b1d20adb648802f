package app.merchant.integral.base

import app.base.PaymentView

/**
 * Marker type that adds no members, so the PaymentView contract applies unchanged.
 */
interface MerchantIntegralBaseView : PaymentView

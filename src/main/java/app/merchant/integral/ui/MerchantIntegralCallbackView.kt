package app.merchant.integral.ui

import app.base.PaymentView

/**
 * Marker type that adds no members, so the PaymentView contract applies unchanged.
 */
interface MerchantIntegralCallbackView : PaymentView

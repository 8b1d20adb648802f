package app.order.promo.code

import app.base.PaymentView

/**
 * Adds no members of its own; everything comes from PaymentView.
 */
interface PromoCodeView : PaymentView

package app.coupon

import app.base.PaymentView

/**
 * Marker type that adds nothing to PaymentView, so coupon screens share its contract.
 */
interface CouponFragmentBase : PaymentView

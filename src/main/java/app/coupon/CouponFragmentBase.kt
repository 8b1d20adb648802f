package app.coupon

import app.base.BaseView

/**
 * Marker type that adds nothing to BaseView, so coupon screens share its contract.
 */
interface CouponFragmentBase : BaseView

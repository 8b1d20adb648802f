package app.merchant.integral.base

import app.base.BaseView

/**
 * Marker type that adds no members, so the BaseView contract applies unchanged.
 */
interface MerchantIntegralBaseView : BaseView

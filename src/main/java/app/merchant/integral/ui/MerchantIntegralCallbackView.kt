package app.merchant.integral.ui

import app.base.BaseView

/**
 * Marker type that adds no members, so the BaseView contract applies unchanged.
 */
interface MerchantIntegralCallbackView : BaseView

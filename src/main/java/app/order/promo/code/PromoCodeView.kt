package app.order.promo.code

import app.base.BaseView

/**
 * Adds no members of its own; everything comes from BaseView.
 */
interface PromoCodeView : BaseView

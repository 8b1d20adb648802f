package app.promotion.discount.detail

import app.base.BaseView

/**
 * Marker type for the promotion detail screen; it adds nothing to BaseView.
 */
interface PromotionDetailView : BaseView {
}

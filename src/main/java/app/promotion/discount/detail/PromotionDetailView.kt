package app.promotion.discount.detail

import app.base.PaymentView

/**
 * Marker type for the promotion detail screen; it adds nothing to PaymentView.
 */
interface PromotionDetailView : PaymentView {
}

package app.promotion.discount.list

import app.base.PaymentView

/**
 * Marker type for the promotions list screen; it adds nothing to PaymentView.
 */
interface PromotionsListView : PaymentView {
}

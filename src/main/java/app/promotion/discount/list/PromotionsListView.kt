package app.promotion.discount.list

import app.base.BaseView

/**
 * Marker type for the promotions list screen; it adds nothing to BaseView.
 */
interface PromotionsListView : BaseView {
}

package app.feature.search.callback

import app.base.PaymentView

/**
 * Marker type for the custom game search view; it adds nothing to PaymentView.
 */
interface SearchCustomGameActionListener: PaymentView {

}

package app.feature.search.callback

import app.base.PaymentView

/**
 * Marker type for the search view; it adds nothing to PaymentView.
 */
interface SearchActionListener: PaymentView {
    fun hideEmptyViews()

}

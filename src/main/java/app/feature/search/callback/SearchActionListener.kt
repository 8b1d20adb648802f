package app.feature.search.callback

import app.base.BaseView

/**
 * Marker type for the search view; it adds nothing to BaseView.
 */
interface SearchActionListener: BaseView {
    fun hideEmptyViews()

}

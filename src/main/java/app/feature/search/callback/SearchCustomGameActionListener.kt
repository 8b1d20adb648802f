package app.feature.search.callback

import app.base.BaseView

/**
 * Marker type for the custom game search view; it adds nothing to BaseView.
 */
interface SearchCustomGameActionListener: BaseView {

}

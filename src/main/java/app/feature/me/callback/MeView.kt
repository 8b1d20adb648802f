package app.feature.me.callback

import app.base.BaseView

/**
 * Marker type for the Me screen that adds nothing beyond BaseView.
 */
interface MeView : BaseView {
}

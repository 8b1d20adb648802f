package app.main.callback

import app.base.BaseView

/**
 * Marker type for the main screen. It declares nothing beyond BaseView.
 */
interface MainView : BaseView {
}

package app.main.callback

import app.base.PaymentView

/**
 * Marker type for the main screen. It declares nothing beyond PaymentView.
 */
interface MainView : PaymentView {
}

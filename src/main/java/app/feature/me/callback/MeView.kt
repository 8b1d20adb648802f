package app.feature.me.callback

import app.base.PaymentView

/**
 * Marker type for the Me screen that adds nothing beyond PaymentView.
 */
interface MeView : PaymentView {
}

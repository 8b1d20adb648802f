package app.subscribe.callback

import app.base.PaymentView

/**
 * Marker type that adds nothing beyond PaymentView.
 */
interface SubscribeView : PaymentView {

}

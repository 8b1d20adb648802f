package app.become.games

import app.base.PaymentView

/**
 * Marker type that declares nothing beyond PaymentView.
 */
interface ChooseGameView : PaymentView {

}

package app.feature.meet.game.callback

import app.base.PaymentView

/**
 * This is a listener type for the game info screen and adds nothing to PaymentView.
 */
interface GameInfoListener : PaymentView

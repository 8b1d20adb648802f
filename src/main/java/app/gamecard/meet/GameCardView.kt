package app.gamecard.meet

import app.base.PaymentView

/**
 * Marker for game card screens; adds nothing beyond PaymentView.
 */
interface GameCardView : PaymentView

package app.main.callback

import app.base.PaymentView

/**
 * Declares no members of its own; everything comes from PaymentView.
 */
interface GameListView : PaymentView

package app.dramerex.games.ui

import app.base.PaymentView

/**
 * Declares no members of its own beyond those inherited from PaymentView.
 */
interface GamesView : PaymentView

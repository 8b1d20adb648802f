package app.games.callback

import app.base.PaymentView

/**
 * Adds no members of its own; games screens get the PaymentView contract under this type.
 */
interface GamesView: PaymentView {
}

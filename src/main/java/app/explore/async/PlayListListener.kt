package app.explore.async

import app.base.PaymentView

/**
 * Adds no members; it only narrows PaymentView to a named type.
 */
interface PlayListListener : PaymentView {
}

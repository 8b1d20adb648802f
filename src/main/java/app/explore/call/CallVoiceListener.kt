package app.explore.call

import app.base.PaymentView

/**
 * Adds no members; it only narrows PaymentView to a named type.
 */
interface CallVoiceListener : PaymentView {
}

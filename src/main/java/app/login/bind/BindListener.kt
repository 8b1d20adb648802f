package app.login.bind

import app.base.PaymentView

/**
 * Declares no members; everything it requires comes from PaymentView.
 */
interface BindListener : PaymentView {
}

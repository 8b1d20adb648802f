package app.login.third

import app.base.PaymentView

/**
 * Declares no members; everything it requires comes from PaymentView.
 */
interface ThirdLoginListener : PaymentView {
}

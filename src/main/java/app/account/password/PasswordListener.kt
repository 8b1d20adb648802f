package app.account.password

import app.base.PaymentView

/**
 * Declares nothing beyond what PaymentView already provides.
 */
interface PasswordListener : PaymentView {

}

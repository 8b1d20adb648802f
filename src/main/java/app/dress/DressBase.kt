package app.dress

import app.base.PaymentView

/**
 * Declares no members of its own, so it only narrows PaymentView.
 */
interface DressBase : PaymentView {

}

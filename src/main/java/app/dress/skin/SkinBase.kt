package app.dress.skin

import app.base.PaymentView

/**
 * Declares no members of its own, so it only narrows PaymentView.
 */
interface SkinBase : PaymentView {

}

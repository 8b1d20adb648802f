package app.promotion.buyget.edit.callback

import app.base.PaymentView

/**
 * Declares no members; the edit screen uses only what PaymentView offers.
 */
interface EditView : PaymentView {

}

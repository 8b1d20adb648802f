package promotion.buyget

import app.base.PaymentView

/**
 * Declares no members of its own; every view call goes through PaymentView.
 */
interface BuyGetView : PaymentView {

}

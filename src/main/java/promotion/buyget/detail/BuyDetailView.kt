package promotion.buyget.detail

import app.base.PaymentView

/**
 * Declares no members; the detail screen relies on PaymentView alone.
 */
interface BuyDetailView : PaymentView {

}

package promotion.free.callbacks

import app.base.PaymentView

/**
 * Declares no members of its own; its contract is PaymentView's.
 */
interface PromotionsFreeView : PaymentView {
}

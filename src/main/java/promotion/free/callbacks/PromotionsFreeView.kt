package promotion.free.callbacks

import app.base.BaseView

/**
 * Declares no members of its own; its contract is BaseView's.
 */
interface PromotionsFreeView : BaseView {
}
